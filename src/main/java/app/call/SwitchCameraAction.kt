/*
 * Picks the next camera relative to the one currently requested, then asks the room's video
 * capturer to switch to it and passes a CameraSwitchListener for the result. Nothing happens if no
 * camera qualifies or no room is present.
 */
package app.call

import app.call.room.CameraSwitchListener

class SwitchCameraAction(
    private val viewModel: MeetingRoomViewModel,
) : () -> Unit {
    override fun invoke() {
        val repo = viewModel.meetingConnectionRepository
        val cameraManager = repo.cameraSource
        val currentId = cameraManager.stateFlow.value.requestedCameraName
        val currentCam = cameraManager.getAvailableCameras().find { it.name == currentId }
        // Prefer a camera facing the other way; otherwise take any other camera and select it.
        val next = if (currentCam != null) {
            val flip = cameraManager.getAvailableCameras().find { it.frontFacing != currentCam.frontFacing }
            if (flip != null) {
                flip
            } else {
                cameraManager.getAvailableCameras().find { it.name != currentCam.name }?.also { cameraManager.selectCamera(it.name) }
            }
        } else {
            // When the requested name matches no available camera, the first available one is
            // used, or null if the list is empty.
            cameraManager.getAvailableCameras().firstOrNull()
        }
        // With a single available camera that is already current, both searches above return null,
        // so no switch is made.
        if (next != null) {
            val room = repo.roomState.value
            if (room != null) {
                val cameraName = next.name
                room.videoCapturer?.switchCamera(CameraSwitchListener(room, cameraName), cameraName)
            }
        }
    }
}
