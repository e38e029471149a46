/*
 * Binds a member to the mute toggle callback; invoking it with a flag passes that member and the
 * flag on.
 */
package app.call.ui

import app.call.room.MemberDisplayInfo

class MuteMemberAction(
    private val onToggle: (MemberDisplayInfo, Boolean) -> Unit,
    private val member: MemberDisplayInfo
) : (Boolean) -> Unit {
    override fun invoke(isMuted: Boolean) {
        onToggle(member, isMuted)
    }
}
