/*
 * Builds a ConferenceConnection for one conference and keeps it in conferenceConnection so that
 * later calls such as setAudioEnabled can reach it. startConnection picks the connection type from
 * which ids are present and fills the connection's fields. It then loads the local user in the
 * background, creates the peer connection with a local audio track, and opens the room websocket
 * last.
 */
package app.conference

import android.content.Context
import app.call.room.PeerConnectionUtils
import app.calls.CallRepository
import app.data.users2.UserRepository
import com.google.gson.Gson
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import app.R

class ConferenceConnector(
    private val userRepository: UserRepository,
    private val callRepository: CallRepository,
    private val appContext: Context,
    private val okHttpClient: OkHttpClient,
    private val gson: Gson
) {
    /**
     * Replaced on every startConnection; null until the first call.
     */
    var conferenceConnection: ConferenceConnection? = null

    /**
     * Connect to a conference (inbound, outbound or converting an existing call)
     */
    fun startConnection(
        roomUrl: String?,
        callId: String?,
        participantId: String?,
        participantIds: ArrayList<String>?
    ) {
        val websocketUri = appContext.getString(R.string.meet_websocket_uri)

        val factory = PeerConnectionUtils.getPeerConnectionFactory(appContext)

        val connection = ConferenceConnection(
            userRepository,
            factory,
            callRepository,
            okHttpClient,
            websocketUri,
            gson,
            appContext
        )

        conferenceConnection = connection

        // Checked in order, so participantId wins; e.g. participantId null and callId "abc" gives
        // ConvertingToRoom, while both null gives CreatingRoom.
        val connectionType = when {
            participantId != null -> ConnectionType.JoiningRoom
            callId != null -> ConnectionType.ConvertingToRoom
            else -> ConnectionType.CreatingRoom
        }

        connection.type = connectionType
        connection.participantIds = participantIds ?: emptyList()
        // When no call id is given a random UUID is used, and it also names the audio track below,
        // e.g. "<uuid>.audio".
        connection.callId = callId ?: UUID.randomUUID().toString()
        connection.answerSessionId = participantId
        // Only a joining connection starts out not connected; creating and converting are marked
        // connected at once.
        connection.connected = connectionType != ConnectionType.JoiningRoom
        connection.pendingSessionId = roomUrl

        // Runs concurrently with the rest of this method, so currentUser may still be unset when
        // the websocket connects.
        // The socket's Connected handler then reads the user itself.
        connection.scope.launch(Dispatchers.IO) {
            connection.currentUser = connection.userRepository.getLocalUser()
        }

        // A null peer connection from the factory aborts startConnection with a RuntimeException,
        // before any track is added or the socket connects.
        connection.peerConnection = factory.createPeerConnection(
            PeerConnectionUtils.createRtcConfiguration(),
            connection.ConferenceExtension()
        ) ?: throw RuntimeException("Could not create peer connection")

        val localAudioSource = factory.createAudioSource(
            PeerConnectionUtils.createOfferConstraints(false)
        )
        val audioTrack = factory.createAudioTrack(
            "${connection.callId}.audio",
            localAudioSource
        )

        connection.peerConnection.addTrack(audioTrack)
        // Connects only after every field and the audio track are in place.
        connection.roomWebSocket.connect()
    }

    /**
     * Enable or disable audio tracks
     */
    fun setAudioEnabled(enabled: Boolean) {
        // Does nothing when no connection has been started; otherwise it toggles both the remote
        // tracks (receivers) and the local ones (senders), skipping any without a track.
        conferenceConnection?.let { connection ->
            connection.peerConnection.receivers.forEach { receiver ->
                receiver.track()?.setEnabled(enabled)
            }
            connection.peerConnection.senders.forEach { sender ->
                sender.track()?.setEnabled(enabled)
            }
        }
    }
}
