/*
 * Binds a member to the select callback, so invoking it with no arguments selects that member.
 */
package app.call.ui

import app.call.room.MemberDisplayInfo

class MemberSelectAction(
    private val onSelect: (MemberDisplayInfo) -> Unit,
    private val member: MemberDisplayInfo
) : () -> Unit {
    override fun invoke() {
        onSelect(member)
    }
}
