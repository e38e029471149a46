/*
 * Maps a list index to a lazy-list key built from that waiting member's memberId.
 */
package app.call.ui

import app.call.room.WaitingMember

class WaitingMemberKey(
    private val waitingMembers: List<WaitingMember>
) : (Int) -> String {
        override fun invoke(index: Int): String {
            val member = waitingMembers[index]
            // For example, memberId 42 gives the key "waiting_42".
            return "waiting_" + member.memberId
        }
    }
