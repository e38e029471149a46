/*
 * Ignores the member and flag it is given; wired as the preview panel's onSelectUser.
 */
package app.call.ui

import app.call.room.MemberDisplayInfo

internal object NoOpSelectionCallback : (MemberDisplayInfo, Boolean) -> Unit {
    override fun invoke(p1: MemberDisplayInfo, p2: Boolean) {
        // Preview no-op
    }
}
