package util

import app.chat2.JsonCodec

/**
 * Turns a message into the JSON text an intent extra carries; the receiver reads it back with
 * JsonCodec.gson (CallService's SIP message extra).
 */
object Serializer {
    fun serialize(value: Any): String = JsonCodec.gson.toJson(value)
}
