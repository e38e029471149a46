package app.apdu;

import com.yubico.yubikit.core.Transport;
import com.yubico.yubikit.core.YubiKeyConnection;

import java.io.IOException;

/**
 * sendApdu takes a fully encoded command, and its response still ends with the two status bytes.
 * ApduProcessor checks those bytes and strips them.
 */
public interface SmartCardConnection extends YubiKeyConnection {

    Transport getTransport();

    /**
     * Sends an application protocol data unit (APDU) to the smart card.
     * The response data is returned in a byte array.
     */
    byte[] sendApdu(byte[] apdu) throws IOException;

    boolean isOpen();
}
