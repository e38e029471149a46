/*
 * Pairs a key and value fixed at construction and exposes them through getters; setValue always
 * throws UnsupportedOperationException, so the pair cannot be reassigned.
 */
package app.data;

import java.io.Serializable;

public final class ImmutableEntry extends MemberDetails implements Serializable {
    public final Object key;
    public final Object value;

    public ImmutableEntry(Object obj, Object obj2) {
        this.key = obj;
        this.value = obj2;
    }

    public final Object getKey() {
        return this.key;
    }

    public final Object getValue() {
        return this.value;
    }

    public final Object setValue(Object obj) {
        throw new UnsupportedOperationException();
    }
}
