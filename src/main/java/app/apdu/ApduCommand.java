/*
 * Holds one command APDU: a CLA fixed at zero, range-checked INS, P1 and P2, and a body that is
 * never null.
 */
package app.apdu;

public final class ApduCommand {
    public final byte cla;
    public final byte ins;
    public final byte p1;
    public final byte p2;
    public final byte[] data;

    /**
     * Accepts -128 to 255, so signed and unsigned notations both pass. For example, 192 narrows to
     * (byte) -64.
     */
    public static byte checkByte(int value, String name) {
        if (value > 255 || value < -128) {
            throw new IllegalArgumentException("Invalid value for " + name + ", must fit in a byte");
        }
        return (byte) value;
    }

    public ApduCommand(int ins, int p1, int p2, byte[] data) {
        this.cla = checkByte(0, "CLA");
        this.ins = checkByte(ins, "INS");
        this.p1 = checkByte(p1, "P1");
        this.p2 = checkByte(p2, "P2");
        this.data = data == null ? new byte[0] : data;
    }

}
