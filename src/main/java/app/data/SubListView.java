/*
 * Shows length elements of a parent ImmutableList starting at offset without copying, shifting
 * each index by offset before reading from the parent.
 */
package app.data;

public final class SubListView extends ImmutableList {
    public final ImmutableList parent;
    public final transient int offset;
    public final transient int length;

    public SubListView(ImmutableList immutableList, int i, int i2) {
        this.parent = immutableList;
        this.offset = i;
        this.length = i2;
    }

    public final Object get(int i) {
        // The index is checked against this view's length, not the parent's size.
        EmojiReactionSender.checkIndex(i, this.length);
        return this.parent.get(i + this.offset);
    }

    public final int endIndex() {
        return this.offset + this.parent.startIndex() + this.length;
    }

    public final int startIndex() {
        return this.parent.startIndex() + this.offset;
    }

    public final int size() {
        return this.length;
    }

    public final Object[] internalArray() {
        return this.parent.internalArray();
    }

    /**
     * Nested slices are rebased onto the parent, so views never stack: with offset 2, subList(1,
     * 3) asks the parent for (3, 5).
     */
    public final ImmutableList subList(int i, int i2) {
        EmojiReactionSender.checkRange(i, i2, this.length);
        ImmutableList immutableList = this.parent;
        int i3 = this.offset;
        return immutableList.subList(i + i3, i2 + i3);
    }
}
