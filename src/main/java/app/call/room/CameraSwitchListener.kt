/*
 * Receives the result of a WebRTC camera switch. On success it logs the facing and has the
 * connection's camera manager select the camera id given at construction; on error it only logs.
 */
package app.call.room

import android.util.Log
import app.chat2.Logger2
import org.webrtc.CameraVideoCapturer

internal class CameraSwitchListener(private val connection: MeetingRoomConnection, private val cameraId: String) :
    CameraVideoCapturer.CameraSwitchHandler {
    override fun onCameraSwitchDone(isFront: Boolean) {
        Logger2.log(Log.DEBUG, "MeetingRoomConnection", "onCameraSwitchDone(): $isFront")
        connection.cameraManager.selectCamera(cameraId)
    }

    override fun onCameraSwitchError(error: String?) {
        Logger2.log(Log.DEBUG, "MeetingRoomConnection", "onCameraSwitchError(): $error")
    }
}
