/*
 * Starts a RoomState.Builder from this connection's clientId and roomDetails plus the given state.
 * The messageQueue and reactions fields start empty and can be filled later with setMessageQueue
 * and setReactions.
 */
package app.call.room

internal fun MeetingRoomConnection.combineRoomState(
   connectionState: ConnectionState,
   localMember: MemberDisplayInfo,
   members: List<MemberDisplayInfo>,
   speakers: SpeakerDetails,
   waitingMembers: HashMap<String, RemoteConferenceTrack>
): RoomState.Builder {
   // The list order follows HashMap iteration, not insertion order.
   val waitingMembersArray = waitingMembers.values.toList()
   // One empty list serves both messageQueue and reactions.
   val emptyArray = emptyList<SpeakerDetails>()
   return RoomState.Builder(
      callId = clientId,
      roomDetails = roomDetails,
      connectionState = connectionState,
      localMember = localMember,
      members = members,
      speakerDetails = speakers,
      waitingMembers = waitingMembersArray,
      messageQueue = emptyArray,
      reactions = emptyArray
   )
}
