/*
 * Adapts WebRTC offer creation to a suspended caller through a Boolean continuation. When the
 * offer is created, it is set as the local description, reusing this observer. A failure at either
 * step resumes false, and a successful set resumes true.
 */
package app.call.room

import app.chat2.Logger2
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import org.webrtc.SdpObserver
import org.webrtc.SessionDescription

internal class CreateOfferObserver(
   private val connection: MeetingRoomConnection,
   private val continuation: Continuation<Boolean>
) : SdpObserver {

   override fun onCreateFailure(s: String) {
      Logger2.log(6, "SimpleSdpObserver", "createNewOffer.onCreateFailure(): $s")
      continuation.resume(false)
   }

   override fun onCreateSuccess(sessionDescription: SessionDescription) {
      // Nothing is resumed here. The continuation completes later, in onSetSuccess or
      // onSetFailure, so it is resumed once per successful path.
      connection.peerConnection.setLocalDescription(this, sessionDescription)
   }

   override fun onSetFailure(s: String) {
      Logger2.log(6, "SimpleSdpObserver", "createNewOffer.onSetFailure(): $s")
      continuation.resume(false)
   }

   override fun onSetSuccess() {
      continuation.resume(true)
   }
}
