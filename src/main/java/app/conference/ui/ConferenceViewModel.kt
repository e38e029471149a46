/*
 * Holds the state for a conference members screen, copied once from the connector's current
 * connection during construction. With no connection at that moment, removal is disallowed and
 * both state holders are null, and since they are vals they stay so; roomId and callId start null
 * as settable vars.
 */
package app.conference.ui

import android.app.Application
import app.conference.ConferenceConnector
import app.call.room.RemoteConferenceMember
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ViewModel

class ConferenceViewModel(app: Application, conferenceConnectionRepository: ConferenceConnector) : ViewModel() {
    var roomId: String? = null
    var callId: String? = null
    val conferenceConnectionRepository: ConferenceConnector = conferenceConnectionRepository
    val canRemoveParticipants: Boolean
    val participantsById: MutableState<Map<String, RemoteConferenceMember>>?
    val participantPositions: MutableState<Map<String, Int>>?

    init {
        val conferenceConnection = conferenceConnectionRepository.conferenceConnection
        canRemoveParticipants = conferenceConnection?.canRemoveMembers ?: false
        participantsById = conferenceConnection?.roomMembers
        participantPositions = conferenceConnection?.memberAudioLevels
    }
}
