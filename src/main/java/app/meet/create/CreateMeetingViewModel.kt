/*
 * Combines the search text, the contacts flow and the create request state into a single screen
 * state. uiStateCoroutine rebuilds it whenever any of the three changes, and it is shared while
 * the screen collects it.
 */
package app.meet.create

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.contacts.ContactsFlowSupplier
import app.data.users2.UserFlowProvider
import app.meet.RoomsRepository
import app.resource.Resource
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn

/**
 * The new meeting screen: the contacts matching the search text, offered as members, and the
 * state of the create request, which the screen sends through meetingService.
 */
@SuppressLint("StaticFieldLeak")
class CreateMeetingViewModel(
    appContext: Application,
    val getActiveUserFlowUseCase: UserFlowProvider,
    val meetingService: RoomsRepository,
    getApiContactsFlowUseCase: ContactsFlowSupplier
) : ViewModel() {
    /**
     * Starts empty; only setSearchValue changes it.
     */
    private val searchValueFlow = MutableStateFlow(TextFieldValue())

    /**
     * Starts Idle; it is public and written from outside, and each write rebuilds uiState.
     */
    val createActionState = MutableStateFlow<Resource<Unit, Unit>>(Resource.Idle)

    /**
     * Upstream stays alive five seconds after the last collector leaves, so a brief gap such as a
     * rotation keeps it running. Until the first combine emits, it holds a default
     * CreateMeetingUiState.
     */
    val uiState: StateFlow<CreateMeetingUiState> =
        combine(searchValueFlow, getApiContactsFlowUseCase(), createActionState) { searchValue, contacts, actionState ->
            uiStateCoroutine(appContext, searchValue, contacts, actionState)
        }
            .flowOn(Dispatchers.Main.immediate)
            .stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), CreateMeetingUiState())

    fun setSearchValue(value: TextFieldValue) {
        searchValueFlow.value = value
    }
}
