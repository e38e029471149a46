/*
 * Holds the conference draft and sends it. The selection lives in contacts, Compose state written
 * by the screen's rows, while uiState combines the search query, remote contacts and the isLoading
 * trigger into search results. startConference sends the selected numbers through
 * ConferenceConnector along a path chosen by conferenceId and pendingConferenceId, then sets
 * loadState to SUCCESS for the scaffold to consume.
 */
package app.conference.ui

import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.conference.ConferenceConnector
import app.call.room.ServerRequest.InviteExtenRequest
import app.conference.LoadState
import app.contacts.ContactsFlowSupplier
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import java.util.UUID

class CreateConferenceViewModel(
    private val conferenceConnectionRepository: ConferenceConnector,
    getApiContactsFlowUseCase: ContactsFlowSupplier
) : ViewModel() {
    /**
     * With pendingConferenceId it picks startConference's path: null starts a new conference, set
     * with a pending id sends an invite request, set alone adds to that conference.
     */
    var conferenceId: String? = null
    var pendingConferenceId: String? = null
    val contacts = mutableStateOf(emptyList<SimpleInviteeUiModel>())
    val searchQuery = MutableStateFlow(TextFieldValue())
    val loadState = mutableStateOf<LoadState?>(null)
    /**
     * Only a trigger: the combine ignores its value, and each change re-runs it so results are
     * filtered against the current contacts.
     */
    val isLoading: MutableStateFlow<Boolean> = MutableStateFlow(false)
    val uiState: StateFlow<CreateConferenceUiState> = combine(
        searchQuery,
        getApiContactsFlowUseCase(),
        isLoading
    ) { searchValue, remoteContacts, _ ->
        isLoading.value = false
        // Case-insensitive substring match on name or phone number, e.g. query "an" keeps "Anna";
        // any contact whose number is already selected is then dropped.
        val matches = remoteContacts.data.orEmpty().filter {
            it.name.contains(
                searchValue.text, ignoreCase = true
            ) || it.phoneNumber.toString().contains(
                searchValue.text, ignoreCase = true
            )
        }.filter { ctc ->
            contacts.value.none { it.number == ctc.toSortKey().number }
        }
        CreateConferenceUiState(
            searchValue = searchValue,
            filteredContacts = matches.map {
                // Each run builds new models with random ids, so results never equal earlier ones;
                // the selection check therefore compares numbers.
                SimpleInviteeUiModel(
                    id = UUID.randomUUID(),
                    name = it.name,
                    number = it.toSortKey().number,
                    avatarKey = it.photoUri
                )
            }
        )
    }.flowOn(Dispatchers.Main.immediate)
        .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CreateConferenceUiState())

    fun startConference() {
        viewModelScope.launch {
            val numbers = contacts.value.map { contact ->
                contact.number
            }
            loadState.value = LoadState.LOADING
            // start new conference
            if (conferenceId == null)
                conferenceConnectionRepository.startConnection(
                    null, null, null, ArrayList(numbers)
                )
            // dispatch invite extension request event
            else if (pendingConferenceId != null) {
                val connection = conferenceConnectionRepository.conferenceConnection
                // Without a connection the state returns to null and SUCCESS is never set, so the
                // form stays open.
                if (connection == null) {
                    loadState.value = null
                    return@launch
                }
                connection.dispatchEvent(InviteExtenRequest(numbers))
            }
            // add participants to existing conference
            else
                conferenceConnectionRepository.startConnection(
                    null, conferenceId, null, ArrayList(numbers)
                )
            // Reached after whichever branch ran; the scaffold sees SUCCESS and leaves the form.
            loadState.value = LoadState.SUCCESS
        }
    }
}
