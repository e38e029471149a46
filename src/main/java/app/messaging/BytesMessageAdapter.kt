/*
 * Scarlet message adapter that passes raw byte arrays through unchanged, wrapping them as binary
 * frames on the way out and unwrapping them on the way in.
 */
package app.messaging

import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter

class BytesMessageAdapter: MessageAdapter<ByteArray> {
    override fun toMessage(data: ByteArray): Message {
        return Message.Bytes(data)
    }

    override fun fromMessage(message: Message): ByteArray {
        // A text frame reaching a byte-array channel is rejected with IllegalArgumentException
        // rather than converted.
        if (message !is Message.Bytes) {
            throw IllegalArgumentException("This Message Adapter only supports bytes Messages")
        }

        return (message as Message.Bytes).value
    }
}
