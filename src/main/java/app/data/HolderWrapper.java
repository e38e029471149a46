/*
 * Copies the holder from a HolderBuilder into a final field when constructed.
 */
package app.data;

public final class HolderWrapper {
    public final Holder holder;

    public HolderWrapper(HolderBuilder builder) {
        this.holder = builder.holder;
    }
}
