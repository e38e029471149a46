/*
 * Builds the edit-meeting screen state from four inputs: the room picked by id, the contact list,
 * the search text and the save status. Writing roomIdFlow starts loading the room, which is then
 * turned into a UI model using the contacts. UiStateBuilder merges everything into one state,
 * exposed as uiState. Outside jobs drive the view model by writing roomIdFlow and saveActionFlow.
 */
package editmeeting

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ContactsFlowSupplier
import app.data.users2.UserFlowProvider
import app.meet.RoomUseCase
import app.meet.RoomsRepository
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.Dispatchers

@SuppressLint("StaticFieldLeak")
class EditMeetingViewModel(
    appContext: Application,
    val getActiveUserFlowUseCase: UserFlowProvider,
    val roomsRepository: RoomsRepository,
    getRoomUseCase: RoomUseCase,
    getApiContactsFlowUseCase: ContactsFlowSupplier
) : ViewModel() {
    /**
     * Stays null until the init job writes an id; a null id yields only an empty room box.
     */
    val roomIdFlow =
        MutableStateFlow<String?>(null)
    val searchValueFlow = MutableStateFlow(TextFieldValue())

    val saveActionFlow = MutableStateFlow<Resource<Unit, Unit>>(Resource.Idle)

    val uiState: StateFlow<EditMeetingUiState>

    init {
        // When a new id arrives, transformLatest cancels the previous room's stream, so stale room
        // data never follows a newer id.
        val existingRoomFlow = roomIdFlow.transformLatest(
            transform = RoomResourceFlowCollector(getRoomUseCase)::invoke
        )

        // Shared with replay 1 because two combines consume it: both reuse one upstream
        // subscription and get the latest list at once.
        val contactsFlow = getApiContactsFlowUseCase.invoke()
            .shareIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(
                    stopTimeoutMillis = 5000,
                ),
                replay = 1,
            )

        val existingRoomFlowMapper = ExistingRoomFlowMapper(appContext)

        val existingRoomUiModelFlow =
            existingRoomFlow.combine(
                contactsFlow,
                transform = existingRoomFlowMapper::invoke
            )

        val uiStateBuilder =
            UiStateBuilder(context = appContext)

        // combine emits only after all four flows have emitted once; until then, uiState shows the
        // default initialValue.
        val uiStateFlow = combine(
            flow = existingRoomUiModelFlow,
            flow2 = contactsFlow,
            flow3 = searchValueFlow,
            flow4 = saveActionFlow,
            transform = uiStateBuilder::invoke
        )

        val dispatchedUiStateFlow =
            uiStateFlow.flowOn(Dispatchers.Main.immediate)

        uiState = dispatchedUiStateFlow
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(
                    stopTimeoutMillis = 5000,
                ),
                initialValue = EditMeetingUiState(),
            )

    }
}
