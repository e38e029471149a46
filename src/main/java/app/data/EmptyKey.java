/*
 * Field-less type that ProtoEncoderConfigurator pairs with TypeBindingEleven.INSTANCE.
 */
package app.data;

public final class EmptyKey {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
