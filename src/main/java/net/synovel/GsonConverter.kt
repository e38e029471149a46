/*
 * Adapts Gson to Scarlet's message adapter interface, turning values into JSON text messages and
 * turning text or byte messages back into values. Factory looks up a Gson TypeAdapter for each
 * requested type and wraps it in a converter that shares the same Gson.
 */
package net.synovel

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import com.google.gson.reflect.TypeToken
import com.tinder.scarlet.Message
import com.tinder.scarlet.MessageAdapter as MessageConverter
import okio.Buffer
import java.lang.reflect.Type

class GsonConverter<T>(
    private val gson: Gson, private val adapter: TypeAdapter<T>
) : MessageConverter<T> {

    override fun toMessage(value: T): Message {
        val buffer = Buffer()
        val writer = buffer.outputStream().writer()
        gson.newJsonWriter(writer).run {
            adapter.write(this, value)
            // Closing flushes the JSON writer and its stream writer into the buffer before the
            // buffer is read.
            close()
        }
        return Message.Text(buffer.readUtf8())
    }

    override fun fromMessage(message: Message): T {
        val json = when (message) {
            is Message.Text -> message.value
            is Message.Bytes -> String(message.value)
        }
        // The !! throws if the adapter reads null, for example from a JSON null.
        return adapter.read(gson.newJsonReader(json.reader()))!!
    }

    class Factory(private val gson: Gson) : MessageConverter.Factory {

        override fun create(type: Type, annotations: Array<Annotation>): MessageConverter<*> {
            val typeAdapter = gson.getAdapter(TypeToken.get(type))
            return GsonConverter(gson, typeAdapter)
        }

        companion object {
            private val DEFAULT_GSON = Gson()
        }
    }
}
