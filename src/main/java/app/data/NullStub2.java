/*
 * equals and hashCode both throw NullPointerException on every call, so instances cannot be
 * compared or hashed.
 */
package app.data;

public final class NullStub2 {
  @Override
  public final boolean equals(final Object o) {
    throw null;
  }

  @Override
  public final int hashCode() {
    throw null;
  }
}
