package app.data;

import A4.Formatter;

public final class ArrayChecks {
  public static void checkElementsNotNull(final int n, final Object[] array) {
    for (int i = 0; i < n; ++i) {
      if (array[i] == null) {
        throw new NullPointerException(Formatter.format("at index ", i));
      }
    }
  }
}
