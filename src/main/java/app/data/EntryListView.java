/*
 * Presents an EntrySet's flat array, which holds keys and values in alternating slots, as a list
 * of immutable map entries, one per pair.
 */
package app.data;

import java.util.AbstractMap;

public final class EntryListView extends b0_2 {
    public final EntrySet entrySet;

    public EntryListView(final EntrySet entrySet) {
        this.entrySet = entrySet;
    }

    @Override
    public final Object get(final int n) {
        final EntrySet entrySet = this.entrySet;
        EmojiReactionSender.checkIndex(n, entrySet.size);
        // Entry n uses slots 2n and 2n+1; for example, n 3 reads entries[6] as the key and
        // entries[7] as the value, and getClass() rejects a null in either slot.
        final int n2 = n + n;
        final Object[] entries = entrySet.entries;
        final Object o = entries[n2];
        o.getClass();
        final Object o2 = entries[n2 + 1];
        o2.getClass();
        return new AbstractMap.SimpleImmutableEntry<>(o, o2);
    }

    @Override
    public final int size() {
        return this.entrySet.size;
    }
}
