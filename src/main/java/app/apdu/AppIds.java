/*
 * Shares the five-byte identifier pivAid as a public static array.
 */
package app.apdu;

public final class AppIds {
    public static final byte[] pivAid = {
            (byte)0xA0,
            0x00,
            0x00,
            0x03,
            0x08
    };
}
