/*
 * Holds a party's SIP URI, display name and params; no constructor or setter assigns them, so they
 * come from deserialization.
 */
package app.call.model

import com.google.gson.annotations.SerializedName

/**
 * Party address with its display name and params.
 */
class PartyAddress {

    data class RemotePartyParams(
        @SerializedName("party") val party: String? = null,
        @SerializedName("privacy") val privacy: String? = null,
        @SerializedName("screen") val screen: String? = null,
    )

    @SerializedName("uri") private var uri: SipUri? = null
    @SerializedName("display_name") private var displayName: String? = null
    @SerializedName("params") private var params: RemotePartyParams? = null

    fun getDisplayName(): String? = displayName
    /**
     * A null uri throws a NullPointerException here.
     */
    fun getUser(): String? = uri!!.getUser()
}
