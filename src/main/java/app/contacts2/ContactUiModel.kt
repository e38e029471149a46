/*
 * Holds one contact screen's state: the viewer's user info, short codes, chat permissions, the
 * contact, the save/delete action state and departments. Each of the four capability checks needs
 * the viewer's right, the contact's matching right, the contact's presence and a non-null short
 * code. Each check returns false when there is no contact.
 */
package app.contacts2

import app.chat3.ChatAvailability
import app.contacts.ContactSortKey
import app.department.Department
import app.resource.Resource
import app.resource.Resource2

data class ContactUiModel(
    val userInfo: UserInfo = UserInfo(),
    val shortCodeInfo: ShortCodeInfo = ShortCodeInfo(),
    val chatPermissions: Resource2<ChatAvailability> = Resource2.loadingEmpty(),
    val contact: PhoneableContact? = null,
    val actionState: Resource<Unit, String> = Resource.Idle,
    val departments: List<Department> = emptyList()
) {
    /**
     * A list copy of the contact's numbers, computed once at construction; it is null when there
     * is no contact or no numbers.
     */
    val contactItems: List<ContactSortKey>? = contact?.numbers?.toList()

    fun canMessage() = contact?.run {
        userInfo.canBarge && canBarge && presence.available && shortCodeInfo.bargeCode != null
    } ?: false

    fun canVideoCall() = contact?.run {
        userInfo.canListen && canListen && presence.available && shortCodeInfo.listenCode != null
    } ?: false

    fun canVoiceCall() = contact?.run {
        // Unlike the other three checks, voice calls test pickupAvailable rather than available.
        userInfo.canPickup && canPickup && presence.pickupAvailable && shortCodeInfo.pickupCode != null
    } ?: false

    fun canShare() = contact?.run {
        userInfo.canWhisper && canWhisper && presence.available && shortCodeInfo.whisperCode != null
    } ?: false

    /**
     * Fixed at construction; it is true only when chat data is present with usable set to true and
     * chat is enabled for the user.
     */
    val canChat: Boolean = chatPermissions.data?.usable == true && userInfo.isChatEnabled

    /**
     * Equivalent to copy(actionState = actionState): every other field is carried over unchanged.
     */
    fun withActionState(actionState: Resource<Unit, String>): ContactUiModel {
        return ContactUiModel(
            userInfo,
            shortCodeInfo,
            chatPermissions,
            contact,
            actionState,
            departments
        )
    }
}
