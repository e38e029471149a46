/*
 * Scarlet adapter factory that picks the text or byte adapter from the declared message type and
 * rejects every other type.
 */
package app.messaging

import com.tinder.scarlet.MessageAdapter
import com.google.gson.internal.`$Gson$Types`
import java.lang.reflect.Type

class MessageAdapterFactory: MessageAdapter.Factory {
    override fun create(type: Type, annotations: Array<Annotation>): MessageAdapter<*> {
        // Gson's helper strips generic parameters, so only the raw class is compared; each call
        // returns a new adapter instance, and any type other than String or ByteArray throws
        // IllegalArgumentException.
        val rawType = `$Gson$Types`.getRawType(type)
        return if (rawType == String::class.java) TextMessageAdapter() else
            if (rawType == ByteArray::class.java) BytesMessageAdapter() else
                throw IllegalArgumentException(
                    "Type is not supported by this MessageAdapterFactory: $type")
    }
}
