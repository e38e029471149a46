/*
 * Builds a read-only, random-access List on the size() and get(int) that subclasses supply. The
 * index-based mutators throw UnsupportedOperationException, lookups and equality scan by index,
 * and iteration goes through a ListIteratorView over this list. subList avoids copying by
 * returning this list, the shared empty list or a SubListView that reads back through get.
 */
package app.data;

import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.RandomAccess;

import util.Equality;

public abstract class ImmutableList extends SetIteratorWrapper implements List, RandomAccess {
    /**
     * Shared by every empty list, so listIterator allocates nothing when there is nothing to walk.
     */
    public static final ListIteratorView EMPTY_ITERATOR = new ListIteratorView(ArrayBackedList.EMPTY, 0);

    @Deprecated
    public final void add(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final boolean addAll(int i, Collection collection) {
        throw new UnsupportedOperationException();
    }

    public final boolean contains(Object obj) {
        return indexOf(obj) >= 0;
    }

    public final boolean equals(Object obj) {
        if (obj == this) {
            return true;
        }
        if (!(obj instanceof List)) {
            return false;
        }
        List list = (List) obj;
        int size2 = size();
        if (size2 != list.size()) {
            return false;
        }
        // RandomAccess lists are compared by index with get; any other list is walked with two
        // iterators in step.
        if (list instanceof RandomAccess) {
            for (int i = 0; i < size2; i++) {
                if (!Equality.equal(get(i), list.get(i))) {
                    return false;
                }
            }
            return true;
        }
        Iterator it = iterator();
        Iterator it2 = list.iterator();
        while (it.hasNext()) {
            if (!it2.hasNext()) {
                return false;
            }
            if (!Equality.equal(it.next(), it2.next())) {
                return false;
            }
        }
        if (!it2.hasNext()) {
            return true;
        }
        return false;
    }

    /**
     * Writes the elements into objArr from index i and returns the next free index: i = 3 with
     * size 2 fills slots 3 and 4 and returns 5. The caller must size objArr first, as
     * ImmutableListBuilder.addAll does.
     */
    public int copyInto(int i, Object[] objArr) {
        int size = size();
        for (int i2 = 0; i2 < size; i2++) {
            objArr[i + i2] = get(i2);
        }
        return i + size;
    }

    /**
     * Follows the List hash rule, h = 31 * h + element hash starting from 1: elements hashing to 2
     * and 5 give (31 + 2) * 31 + 5 = 1028.
     */
    public final int hashCode() {
        int size = size();
        int i = 1;
        for (int i2 = 0; i2 < size; i2++) {
            i = (i * 31) + get(i2).hashCode();
        }
        return i;
    }

    /**
     * A null argument gives -1 at once; otherwise the first equal element from the front wins.
     */
    public final int indexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        int size = size();
        for (int i = 0; i < size; i++) {
            if (obj.equals(get(i))) {
                return i;
            }
        }
        return -1;
    }

    public final Iterator iterator() {
        return listIterator(0);
    }

    public final int lastIndexOf(Object obj) {
        if (obj == null) {
            return -1;
        }
        for (int size = size() - 1; size >= 0; size--) {
            if (obj.equals(get(size))) {
                return size;
            }
        }
        return -1;
    }

    public final ListIterator listIterator() {
        return listIterator(0);
    }

    public final ListIteratorView listIterator(int i) {
        int size = size();
        // The index may equal size, which places the cursor after the last element: size 3 accepts
        // 0 to 3.
        if (i < 0 || i > size) {
            throw new IndexOutOfBoundsException(EmojiReactionSender.indexMessage("index", i, size));
        }
        if (isEmpty()) {
            return EMPTY_ITERATOR;
        }
        return new ListIteratorView(this, i);
    }

    @Deprecated
    public final Object remove(int i) {
        throw new UnsupportedOperationException();
    }

    @Deprecated
    public final Object set(int i, Object obj) {
        throw new UnsupportedOperationException();
    }

    /**
     * A full-length range returns this list and an empty range the shared ArrayBackedList.EMPTY,
     * so only a proper slice allocates a SubListView; for size 5, (1, 4) yields offset 1 and
     * length 3.
     */
    public ImmutableList subList(int i, int i2) {
        EmojiReactionSender.checkRange(i, i2, size());
        int length = i2 - i;
        if (length == size()) {
            return this;
        }
        if (length == 0) {
            return ArrayBackedList.EMPTY;
        }
        return new SubListView(this, i, length);
    }

    public final ListIteratorView typedIterator() {
        return listIterator(0);
    }
}
