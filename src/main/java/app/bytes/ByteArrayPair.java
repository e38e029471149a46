/*
 * Holds two byte arrays, primary and secondary, as public final references fixed at construction.
 */
package app.bytes;

public final class ByteArrayPair {
    public final byte[] primaryBytes;
    public final byte[] secondaryBytes;

    public ByteArrayPair(byte[] primaryBytes, byte[] secondaryBytes) {
        this.primaryBytes = primaryBytes;
        this.secondaryBytes = secondaryBytes;
    }
}
