/*
 * Outgoing JSON-RPC message shape for Gson: params, method, optional id and a constant jsonrpc
 * version of 2.0.
 */
package app.call.room

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

open class RpcRequest<T>(
    @SerializedName("params")
    val params: T?,
    @SerializedName("method")
    val method: String,
    @SerializedName("id")
    val id: String?
) {
    @SerializedName("jsonrpc")
    private val jsonrpc: String = "2.0"

    /**
     * Typed target RoomWebSocket uses when parsing id-less notifications.
     */
    class EmptyRequest protected constructor() : RpcRequest<JsonElement>(null, "", null)
}
