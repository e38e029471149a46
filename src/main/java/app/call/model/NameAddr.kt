/*
 * Wraps a SipUri with an optional display name and tag; only the tag can change after
 * construction.
 */
package app.call.model

import com.google.gson.annotations.SerializedName

/**
 * Address with display name and tag.
 */
class NameAddr(
    @SerializedName("address") private val address: SipUri,
    @SerializedName("display_name") private val displayName: String? = null,
    @SerializedName("tag") private var tag: String? = null,
) {
    @SerializedName("replaces") private val replaces: String? = null

    fun getAddress(): SipUri = address
    fun getDisplayName(): String? = displayName
    fun getTag(): String? = tag
    /**
     * Null whenever the wrapped URI has no user part.
     */
    fun getUser(): String? = address.getUser()
    fun setTag(value: String?) { tag = value }
}
