/*
 * Adds a tenant member as a chat friend of the current user, when needed.
 */
package app.contacts2

import app.data.tenants.TenantMember

suspend fun TenantViewModel.ChatClientCoroutine(member: TenantMember) {
    // The current user id is force-unwrapped, so a missing id throws before the repository call.
    chatRepository.addFriendIfNeeded(
        chatRepository.preferences.getCurrentUserId()!!,
        member.phone,
        member.uuid
    )
}
