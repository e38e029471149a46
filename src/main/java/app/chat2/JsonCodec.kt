package app.chat2

import com.google.gson.Gson

/**
 * The app's one Gson: the REST API, the websocket messages and the JSON kept in the database all
 * go through it.
 */
object JsonCodec {
    @JvmField
    val gson: Gson = Gson()

    /**
     * A null json gives null.
     */
    fun <T> fromJson(type: Class<T>, json: String?): T? = gson.fromJson(json, type)
}
