/*
 * Collects non-null elements into a growing array and turns them into an ArrayBackedList. build
 * hands over the array itself and sets forceCopy, and add and addAll both call ensureCapacity
 * before writing, so the next write works on a fresh array and the built list keeps its contents.
 */
package app.data;

import java.util.Arrays;
import java.util.Collection;
import java.util.Objects;

public final class ImmutableListBuilder extends FlowCollectorWrapper2 {
    // Set once the array is shared with a built list; the next write copies it first.
    public boolean forceCopy;
    public Object[] contents = new Object[4];
    public int size = 0;

    public final void add(Object obj) {
        Objects.requireNonNull(obj);
        ensureCapacity(this.size + 1);
        Object[] objArr = this.contents;
        int i = this.size;
        this.size = i + 1;
        objArr[i] = obj;
    }

    public final void addAll(Collection collection) {
        if (collection instanceof Collection) {
            ensureCapacity(this.size + collection.size());
            if (collection instanceof SetIteratorWrapper) {
                this.size = ((SetIteratorWrapper) collection).copyInto(this.size, this.contents);
                return;
            }
        }
        for (Object element : collection) {
            add(element);
        }
    }

    /**
     * Grows to length + length / 2 + 1, or, if that is still short, to the smallest power of two
     * at or above i: from length 4, i = 5 gives 7 and i = 20 gives 32; an overflowed negative size
     * becomes Integer.MAX_VALUE.
     */
    public final void ensureCapacity(int i) {
        Object[] objArr = this.contents;
        int length = objArr.length;
        if (length < i) {
            int highestOneBit;
            int i2 = length + (length >> 1);
            i2 = 1 + i2;
            if (i2 < i) {
                highestOneBit = Integer.highestOneBit(i - 1);
                i = highestOneBit + highestOneBit;
            } else {
                i = i2;
            }
            if (i < 0) {
                i = Integer.MAX_VALUE;
            }
            this.contents = Arrays.copyOf(objArr, i);
            this.forceCopy = false;
        } else if (this.forceCopy) {
            this.contents = (Object[]) objArr.clone();
            this.forceCopy = false;
        }
    }

    /**
     * No copy is made here; an empty builder returns the shared ArrayBackedList.EMPTY.
     */
    public final ArrayBackedList build() {
        this.forceCopy = true;
        Object[] objArr = this.contents;
        int count = this.size;
        ListIteratorView emptyIterator = ImmutableList.EMPTY_ITERATOR;
        return count == 0 ? ArrayBackedList.EMPTY : new ArrayBackedList(count, objArr);
    }
}
