/*
 * Sends ApduCommand objects over a SmartCardConnection and returns the response bodies joined into
 * one array, throwing on any final status other than 9000. transceive picks SHORT or EXTENDED
 * encoding from the mutable format field. SHORT splits long bodies into 255-byte chained commands,
 * while EXTENDED sends one command with a two-byte length. Both branches keep issuing GET RESPONSE
 * while SW1 is 0x61. The keep-alive fields carry timing from one transceive call into the next, so
 * each call depends on how the previous one ended.
 */
package app.apdu;

import com.yubico.yubikit.core.smartcard.ApduException;
import com.yubico.yubikit.core.smartcard.ApduFormat;
import com.yubico.yubikit.core.smartcard.ApduResponse;

import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Arrays;

public final class ApduProcessor implements Closeable {

    public final SmartCardConnection connection;

    public ApduFormat format = ApduFormat.SHORT;
    public boolean keepAliveEnabled = false;
    /**
     * Holds a millisecond timestamp, or 0 when no keep-alive is pending. transceive sets and
     * clears it.
     */
    public long lastTransmitTime = 0;

    public ApduProcessor(SmartCardConnection connection) {
        this.connection = connection;
    }

    private static final byte INS_SEND_REMAINING = (byte) 0xc0;
    private static final byte SW1_apdu_chaining = (byte) 0x61;

    /**
     * Encodes a short APDU as four header bytes, a one-byte Lc, then length bytes of data starting
     * at offset. No Le byte is appended. For example, length 90 gives a 95-byte array.
     */
    public static byte[] buildApdu(byte cla, byte ins, byte p1, byte p2, byte[] data, int offset, int length) {
        if (0 <= 255 && length <= 255) {
            return ByteBuffer.allocate(length + 5)
                    .put(cla)
                    .put(ins)
                    .put(p1)
                    .put(p2)
                    .put((byte) length)
                    .put(data, offset, length)
                    .array();
        }
        throw new IllegalArgumentException("Length must be no greater than 255");
    }

    public final byte[] transceive(ApduCommand command) {
        try {
            byte[] response;

            // If the previous call stored a time and fewer than 2000 ms have passed, a
            // five-zero-byte APDU is sent first and its reply is ignored. The stored time is then
            // cleared.
            if (keepAliveEnabled && lastTransmitTime > 0) {
                if ((System.currentTimeMillis() - lastTransmitTime) < 2000L) {
                    connection.sendApdu(new byte[]{0, 0, 0, 0, 0});
                    lastTransmitTime = 0;
                }
            }
            byte[] data = Arrays.copyOf(command.data, command.data.length);

            switch (format) {
                case SHORT: {
                    int chunks = 0;
                    // While more than 255 bytes remain, full 255-byte chunks go out with chaining
                    // bit 0x10 set in CLA, and each must answer 9000. For example, a 600-byte body
                    // goes as 255 and 255 chained, then a final 90.
                    while (data.length - chunks > 255) {
                        byte[] fragmentResponse = connection.sendApdu(
                                buildApdu((byte) (command.cla | 0x10), command.ins, command.p1, command.p2, data, chunks, 255));
                        ApduResponse apdu = new ApduResponse(fragmentResponse);
                        if (apdu.getSw() != (short) 0x9000) {
                            throw new ApduException(apdu.getSw());
                        }
                        chunks += 255;
                    }
                    // The last chunk goes with the plain CLA and is empty only for an empty body.
                    // Only this response is collected.
                    response = connection.sendApdu(
                            buildApdu(command.cla, command.ins, command.p1, command.p2, data, chunks, data.length - chunks));
                    ApduResponse apdu = new ApduResponse(response);
                    // This is GET RESPONSE with Le 0, which in short form asks for up to 256
                    // bytes.
                    byte[] getResponse = new byte[]{0, INS_SEND_REMAINING, 0, 0, 0};
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    // Each part is appended without its two trailing status bytes before the next
                    // part is fetched.
                    while ((apdu.getSw() >> 8) == SW1_apdu_chaining) {
                        baos.write(Arrays.copyOfRange(
                                (byte[]) apdu.getBytes(), 0, ((byte[]) apdu.getBytes()).length - 2));
                        response = connection.sendApdu(getResponse);
                        apdu = new ApduResponse(response);
                    }
                    // Any other final status aborts and discards the parts already collected.
                    if (apdu.getSw() != (short) 0x9000) {
                        throw new ApduException(apdu.getSw());
                    }
                    baos.write(Arrays.copyOfRange(
                            (byte[]) apdu.getBytes(), 0, ((byte[]) apdu.getBytes()).length - 2));
                    response = baos.toByteArray();
                }
                break;
                case EXTENDED: {
                    // The header is followed by a zero byte, a big-endian two-byte Lc and the
                    // whole body, all in one command with no chaining.
                    byte[] extendedResponse = connection.sendApdu(
                            ByteBuffer.allocate(7 + data.length)
                                    .put(command.cla)
                                    .put(command.ins)
                                    .put(command.p1)
                                    .put(command.p2)
                                    .put((byte) 0)
                                    .putShort((short) data.length)
                                    .put(data)
                                    .array());
                    ApduResponse apdu = new ApduResponse(extendedResponse);
                    // The three trailing zeros form an extended Le of zero.
                    byte[] getResponse = new byte[]{0, INS_SEND_REMAINING, 0, 0, 0, 0, 0};
                    ByteArrayOutputStream baos = new ByteArrayOutputStream();
                    while ((apdu.getSw() >> 8) == SW1_apdu_chaining) {
                        baos.write(Arrays.copyOfRange(
                                (byte[]) apdu.getBytes(), 0, ((byte[]) apdu.getBytes()).length - 2));
                        extendedResponse = connection.sendApdu(getResponse);
                        apdu = new ApduResponse(extendedResponse);
                    }
                    if (apdu.getSw() != (short) 0x9000) {
                        throw new ApduException(apdu.getSw());
                    }
                    baos.write(Arrays.copyOfRange(
                            (byte[]) apdu.getBytes(), 0, ((byte[]) apdu.getBytes()).length - 2));
                    response = baos.toByteArray();
                }
                break;
                default:
                    throw new IllegalStateException("Invalid APDU format");
            }

            // Only a response longer than 54 bytes arms the next call's keep-alive. Shorter
            // responses, or a disabled keep-alive, clear it.
            if (keepAliveEnabled && response.length > 54) {
                lastTransmitTime = System.currentTimeMillis();
            } else {
                lastTransmitTime = 0;
            }
            return response;
        } catch (Throwable thrown) {
            // sneakyThrow never returns. The throw only satisfies the compiler, so IOException and
            // ApduException reach callers unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public final void close() throws IOException {
        connection.close();
    }

    // Rethrows checked exceptions (IOException, ApduException) without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
