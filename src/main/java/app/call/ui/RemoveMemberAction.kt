/*
 * Binds a waiting member to the remove callback; invoking it passes that member on.
 */
package app.call.ui

import app.call.room.WaitingMember

class RemoveMemberAction(
    private val onRemove: (WaitingMember) -> Unit,
    private val member: WaitingMember
) : () -> Unit {
    override fun invoke() {
        onRemove(member)
    }
}
