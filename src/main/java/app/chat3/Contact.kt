/*
 * Turns a contact parsed from JSON into the app's ChatContact and ties it to the user passed in.
 */
package app.chat3

import app.chat.contact.ChatContact
import com.google.gson.annotations.SerializedName as c_2

class Contact {

    @c_2("uuid")
    private var uuid: String? = null

    @c_2("display_name")
    private var displayName: String? = null

    @c_2("avatar")
    private var avatar: String? = null

    @c_2("active")
    private var active: Boolean = false

    @c_2("internal")
    private var internal: Boolean = false

    @c_2("extension_number")
    private var extensionNumber: Int? = null

    @c_2("user_name")
    private var userName: String? = null

    /**
     * userUuid comes from the caller, not from the JSON. uuid must be present or the !! throws.
     * The other fields are passed through as they are, nulls included.
     */
    fun toDomain(userUuid: String): ChatContact {
        val contactUuid = this.uuid
        val displayName2 = this.displayName
        return ChatContact(contactUuid!!, userUuid, displayName2, this.avatar, this.active, this.internal, this.extensionNumber, this.userName)
    }
}
