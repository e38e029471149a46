/*
 * Presents the first length slots of a given array as a list without copying them; get
 * bounds-checks against length rather than the array's size, and h copies the same slots into
 * another array at an offset.
 */
package app.data;

public final class ArrayBackedList extends b0_2 {
  public static final ArrayBackedList EMPTY;
  /**
   * Only slots 0 to length-1 are visible through this list; any later slots of the array are
   * ignored.
   */
  public final transient Object[] array;
  public final transient int length;

  public ArrayBackedList(final int length, final Object[] array) {
    this.array = array;
    this.length = length;
  }

  @Override
  public final Object get(int n) {
    EmojiReactionSender.checkIndex(n, this.length);
    final Object o = this.array[n];
    // getClass() throws NullPointerException for a null slot, so a null inside the range surfaces
    // when it is read.
    o.getClass();
    return o;
  }

  @Override
  public final int h(final int n, final Object[] array) {
    System.arraycopy(this.array, 0, array, n, this.length);
    // Returns the next free position in the target; for example, length 3 and n 5 fill slots 5 to
    // 7 and return 8.
    return n + this.length;
  }

  @Override
  public final int j() {
    return this.length;
  }

  @Override
  public final int m() {
    return 0;
  }

  @Override
  public final int size() {
    return this.length;
  }

  @Override
  public final Object[] u() {
    // Returns the backing array itself, so writes through it show up in this list.
    return this.array;
  }

  static {
    // Shared zero-length instance built over an empty array.
    EMPTY = new ArrayBackedList(0, new Object[0]);
  }
}
