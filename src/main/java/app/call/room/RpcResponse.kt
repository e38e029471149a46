/*
 * Gson model of a JSON-RPC response: id, a raw result tree and an optional error object.
 */
package app.call.room

import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

data class RpcResponse(
    @SerializedName("id")
    var id: String? = null,

    @SerializedName("result")
    var result: JsonElement? = null,

    @SerializedName("error")
    val error: RpcError? = null,
) {
    @SerializedName("jsonrpc")
    var jsonrpc: String? = null

    /**
     * A response counts as failed whenever an error object was present, whatever the result holds.
     */
    fun hasError() = error != null

    data class RpcError(
        @SerializedName("code")
        val code: Int = 0,

        @SerializedName("message")
        private val message: String? = null,

        @SerializedName("data")
        private val data: Any? = null
    ) {
        /**
         * Puts the private message and data fields into log output.
         */
        override fun toString() = "Error(code=$code, message=$message, data=$data)"
    }
}
