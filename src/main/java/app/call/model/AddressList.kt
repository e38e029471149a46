package app.call.model

import com.google.gson.annotations.SerializedName

/**
 * A list of SIP addresses.
 */
class AddressList {
    @SerializedName("addresses") private var addresses: MutableList<SipUri>? = null
    /**
     * Reverses in place and does nothing when the list is null.
     */
    fun reverse() { addresses?.reverse() }

    /** A reversed copy; this list is left as it is. */
    fun reversed() = AddressList().also { it.addresses = addresses?.reversed()?.toMutableList() }
}
