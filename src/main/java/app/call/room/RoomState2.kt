/*
 * Immutable snapshot of a call room: its ids and details, connection status, local and remote
 * members, speaker info and waiting members, plus queued events and reactions that default to
 * empty lists.
 */
package app.call.room

data class RoomState2 (
    val callId: String,
    val roomDetails: RoomDetails,
    val connectionState: RoomState,
    val localMember: MemberDisplayInfo,
    val members: List<MemberDisplayInfo>,
    val speakerDetails: SpeakerDetails,

    val waitingMembers: List<WaitingMember>,

    val messageQueue: List<RoomEvent> = listOf(),
    val reactions: List<MeetReaction> = listOf()
) {
    /**
     * Written by hand so the printed name reads RoomState rather than RoomState2; fields appear in
     * constructor order.
     */
    override fun toString() =
        "RoomState(callId=$callId, roomDetails=$roomDetails, connectionState=$connectionState, localMember=$localMember" +
            ", members=$members, speakerDetails=$speakerDetails, waitingMembers=$waitingMembers, messageQueue=$messageQueue" +
            ", reactions=$reactions)"

    /**
     * Mutable counterpart in which every field is nullable and null by default, so parts of a room
     * state can be gathered one at a time before all are known.
     */
    data class Builder(
        var callId: String? = null,
        var roomDetails: RoomDetails? = null,
        var connectionState: RoomState? = null,
        var localMember: MemberDisplayInfo? = null,
        var members: List<MemberDisplayInfo>? = null,
        var speakerDetails: SpeakerDetails? = null,
        var waitingMembers: List<WaitingMember>? = null,
        var messageQueue: List<RoomEvent>? = null,
        var reactions: List<MeetReaction>? = null
    )
}
