/*
 * Walks the first n slots of an array and throws NullPointerException naming the index of the
 * first null it finds.
 */
package app.data;


public final class ArrayChecks {
  public static void checkElementsNotNull(final int n, final Object[] array) {
    for (int i = 0; i < n; ++i) {
      if (array[i] == null) {
        throw new NullPointerException("at index " + i);
      }
    }
  }
}
