/*
 * Binds a waiting member to the admit callback; invoking it passes that member on.
 */
package app.call.ui

import app.call.room.WaitingMember

class AdmitMemberAction(
    private val onAdmit: (WaitingMember) -> Unit,
    private val member: WaitingMember
) : () -> Unit {
    override fun invoke() {
        onAdmit(member)
    }
}
