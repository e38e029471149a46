/*
 * Gson-mapped person waiting to enter a room; the user uuid may be absent.
 */
package app.call.room

import com.google.gson.annotations.SerializedName

data class WaitingMember(
    @SerializedName("member") val memberId: String,
    @SerializedName("name") val name: String,
    @SerializedName("user") val userUuid: String? = null
)
