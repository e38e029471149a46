/*
 * Shows one stored room and its members. MeetingDetailsInitJob writes a room id into roomIdFlow.
 * uiState passes each id to RoomResourceFlowCollector, which takes over from the lookup of the
 * previous id. It joins that room data with the contacts flow through ExistingRoomFlowMapper and
 * wraps each result in MeetingDetailsUiState. Until both inputs have emitted, collectors see the
 * state built from an empty ValueBox.
 */
package meetingdetails

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ContactsFlowSupplier
import app.meet.RoomUseCase
import app.resource.ValueBox
import editmeeting.ExistingRoomFlowMapper
import editmeeting.RoomResourceFlowCollector
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import ya.MeetingDetailsUiState

/**
 * The meeting details screen: the stored room of [roomIdFlow] with its members as the manage
 * screens show them, looked up as the edit screen does.
 */
@SuppressLint("StaticFieldLeak")
class MeetingDetailsViewModel(
    appContext: Application,
    getRoomUseCase: RoomUseCase,
    getApiContactsFlowUseCase: ContactsFlowSupplier
) : ViewModel() {
    /**
     * This is null until MeetingDetailsInitJob sets it. transformLatest cancels the running lookup
     * whenever a new id arrives.
     */
    val roomIdFlow = MutableStateFlow<String?>(null)

    /**
     * The upstream runs only while uiState is collected, and for five seconds after the last
     * collector leaves, so a quick resubscription keeps the same lookup running. combine emits
     * only once both the room and the contacts have produced a value.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    internal val uiState: StateFlow<MeetingDetailsUiState> =
        roomIdFlow.transformLatest(RoomResourceFlowCollector(getRoomUseCase)::invoke)
            .combine(getApiContactsFlowUseCase(), ExistingRoomFlowMapper(appContext)::invoke)
            .map { MeetingDetailsUiState(it) }
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), MeetingDetailsUiState(ValueBox.empty()))
}

/** Starts the lookup of the room [roomId]. */
class MeetingDetailsInitJob(private val viewModel: MeetingDetailsViewModel, private val roomId: String) {
    operator fun invoke() {
        // StateFlow ignores a value equal to the current one, so setting the same id again does
        // not restart the lookup.
        viewModel.roomIdFlow.value = roomId
    }
}
