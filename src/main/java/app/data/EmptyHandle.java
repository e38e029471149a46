/*
 * Field-less type that ProtoEncoderConfigurator pairs with EmptyHandleEncoder.INSTANCE.
 */
package app.data;

public final class EmptyHandle {
    @Override
    public final boolean equals(Object obj) {
        throw null;
    }

    @Override
    public final int hashCode() {
        throw null;
    }
}
