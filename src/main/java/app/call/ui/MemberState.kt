/*
 * Groups a Layout2 value with the current room member list and waiting member list.
 */
package app.call.ui

import app.call.Layout2
import app.call.room.MemberDisplayInfo
import app.call.room.WaitingMember

class MemberState(
    val layoutOptions:Layout2,
    val roomMembers:List<MemberDisplayInfo>,
    val waitingMembers:List<WaitingMember>,
)
