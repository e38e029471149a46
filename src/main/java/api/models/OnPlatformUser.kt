/*
 * Gson-mapped platform user keyed by mobile number; numbers has no SerializedName, so Gson matches
 * it by its field name.
 */
package api.models

import app.contacts.ContactSortKey
import com.google.gson.annotations.SerializedName

data class OnPlatformUser(
    @SerializedName(value = "mobile_number") val mobileNumber: Long = 0L,
    @SerializedName(value = "uuid") val uuid: String? = null,
    @SerializedName(value = "nickname") val nickname: String? = null,
    val numbers: List<ContactSortKey> = emptyList()
)
