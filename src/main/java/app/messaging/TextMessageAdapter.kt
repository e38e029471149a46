/*
 * Scarlet adapter that maps strings to and from text frames without any encoding step.
 */
package app.messaging

import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter

class TextMessageAdapter:
    MessageAdapter<String> {
    override fun toMessage(data: String): Message {
        return Message.Text(data)
    }

    override fun fromMessage(message: Message): String {
        // Binary frames are refused with IllegalArgumentException instead of being decoded to a
        // string.
        if (message !is Message.Text) {
            throw java.lang.IllegalArgumentException(
                "This Message Adapter only supports text Messages")
        }

        return (message as Message.Text).value
    }
}
