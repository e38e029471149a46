/*
 * Adapts an ImmutableList to IndexedIterator, passing its size and start index up and reading each
 * element through get.
 */
package app.data;

public final class ListIteratorView extends IndexedIterator {
    public final ImmutableList list;

    public ListIteratorView(ImmutableList immutableList, int i) {
        super(immutableList.size(), i);
        this.list = immutableList;
    }

    public final Object elementAt(int i) {
        return this.list.get(i);
    }
}
