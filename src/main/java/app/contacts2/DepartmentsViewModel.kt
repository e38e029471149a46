package app.contacts2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.PresenceWebsocketService
import app.contacts.ContactsRepository
import app.department.DepartmentRepository
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import app.prefs.AppPreferences
import app.resource.Resource2

class DepartmentsViewModel(
    preferences: AppPreferences,
    contactsRepository: ContactsRepository,
    departmentRepository: DepartmentRepository,
    presenceService: PresenceWebsocketService
) : ViewModel() {

    /**
     * Reading either of these before assignment throws.
     */
    lateinit var contacts: StateFlow<Resource2<List<PhoneableContact>>>
    lateinit var uiState: StateFlow<DepartmentUiModel>

    val contactsRepository = contactsRepository
    val departmentRepository = departmentRepository
    val presenceService = presenceService

    /**
     * Null uuids are dropped. Replay 1 gives late subscribers the current uuid, and the upstream
     * keeps running for 10 seconds after the last subscriber leaves.
     */
    val userUuid: SharedFlow<String> =
        preferences.userUuidFlow
            .filterNotNull()
            .distinctUntilChanged()
            .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10000L), 1)
}
