/*
 * If a room is present, logs, animates a thumbs-up reaction with a null sender, then sends
 * SendReactionRequest; with no room, nothing happens.
 */
package app.call

import app.call.room.MeetReaction
import app.call.room.ServerRequest
import app.chat2.Logger2

class SendReactionAction(
    private val viewModel: MeetingRoomViewModel,
) : () -> Unit {
    override fun invoke() {
        viewModel.meetingConnectionRepository.roomState.value?.let { repo ->
            Logger2.log(3, "MeetingRoomConnection", "send reaction")
            repo.animateReaction(MeetReaction(senderId = null, reaction = "👍"))
            repo.sendMessage(ServerRequest.SendReactionRequest())
        }
    }
}
