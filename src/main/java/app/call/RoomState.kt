/*
 * Models the states of a call room as a sealed set: Idle, WaitingRoom, RoomPreJoin, RoomJoined,
 * RoomLeft, RoomInvalid carrying a Throwable, and Ended. Each data class carries what its screen
 * needs, and because the interface is sealed, when expressions over it can be exhaustive.
 */
package app.call

import app.call.room.CameraState
import app.call.room.MeetReaction
import app.call.room.MemberDisplayInfo
import app.call.room.RoomDetails
import app.call.room.RoomEvent
import app.call.room.SpeakerDetails
import app.call.room.WaitingMember

sealed interface RoomState {
    object Idle : RoomState
    data class WaitingRoom(
        val roomDetails: RoomDetails,
    ) : RoomState

    data class RoomPreJoin(
        val roomDetails: RoomDetails,
        val password: String,

        val localMember: MemberDisplayInfo,
        val micEnabled: Boolean,
        val cameraState: CameraState,
        val error: String? = null,
    ) : RoomState {
        /**
         * Properties declared in the body are set once at construction and are excluded from
         * equals, hashCode and toString, but copy recomputes them.
         */
        val cameraEnabled = cameraState.enabled
    }

    data class RoomJoined(
        val roomId: String,
        val callId: String,

        val localMember: MemberDisplayInfo,
        val roomMembers: List<MemberDisplayInfo>,

        val speakerDetails: SpeakerDetails,
        val waitingMembers: List<WaitingMember>,

        val messageQueue: List<RoomEvent>,

        val micMuted: Boolean,
        val cameraState: CameraState,
        val pipMode: Boolean,
        val reactions: List<MeetReaction>,
    ) : RoomState {
        val localIsSpeaker: Boolean = localMember.meta.isSpeaker
        /**
         * This is the inverse of the camera state: a disabled cameraState gives cameraOff = true.
         */
        val cameraOff = !cameraState.enabled
    }

    data class RoomLeft(val roomDetails: RoomDetails) : RoomState
    data class RoomInvalid(val error: Throwable) : RoomState

    object Ended : RoomState
}
