/*
 * Holds the parts of a SIP URI, read back through getUser and rendered as text by toString.
 */
package app.call.model

import com.google.gson.annotations.SerializedName

/**
 * SIP URI.
 */
class SipUri(
    @SerializedName("user") private val user: String?,
    @SerializedName("host") private val host: String?,
    @SerializedName("replaces") private val replaces: String? = null,
) {

    @SerializedName("transport") private val transport: String? = null
    @SerializedName("port") private val port: Int? = null
    @SerializedName("lr") private val lr: Boolean? = null

    fun getUser(): String? = user

    override fun toString(): String = buildString {
        append("sip:")
        if (user != null) append("$user@")
        append(host)
        if (port != null) append(":$port")
    }
}
