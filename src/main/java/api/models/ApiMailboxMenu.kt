/*
 * Gson-mapped mailbox entry whose uuid may be null, with a flag that separates named mailboxes
 * from the personal one.
 */
package api.models

import com.google.gson.annotations.SerializedName

data class ApiMailboxMenu(
    @SerializedName("uuid") val uuid: String?,
    @SerializedName("name") val name: String,
    @SerializedName("extension_number") val extensionNumber: Int
) {
    /**
     * True only for a non-null uuid other than "personal": null or "personal" gives false, and
     * "abc" gives true.
     */
    val isNotPersonal: Boolean
        get() = uuid != null && uuid != "personal"
}
