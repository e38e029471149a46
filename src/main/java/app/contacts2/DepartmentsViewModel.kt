package app.contacts2

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.PresenceWebsocketService
import app.contacts.ContactsRepository
import app.department.DepartmentRepository
import app.data.users2.stateOf
import app.department.Department
import contacts.ContactsDepartmentUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map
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

    /** The signed-in user, whose contacts (with their favourites) the department's members are found among. */
    val addFavouriteStat: SharedFlow<String>
        get() = userUuid

    /** The contacts of [userUuid], favourites included. */
    fun onFavouritesChangedWithCallback(userUuid: String): Flow<Resource2<List<PhoneableContact>>> =
        contactsRepository.observeContacts(userUuid)

    /** Watches the presence of the loaded contacts. */
    fun onFavouritesLoaded(contacts: Resource2<List<PhoneableContact>>) =
        DepartmentsInitCoroutine.PresenceUpdateCollector(this).invoke(DepartmentsInitCoroutine.NonNullIdsCollector().invoke(contacts))

    /** The shown department (DepartmentsFragment sets it from its argument). */
    lateinit var departmentFlow: StateFlow<Department?>

    /** The shown department with its members; setting it also sets [departmentUiModel]. */
    var selectedDepartment: Flow<ContactsDepartmentUiState?> = flowOf(null)
        set(value) {
            field = value
            departmentUiModel = value.map { state ->
                state?.let {
                    val (contacts, presence) = it.contactsWithPresence
                    val model = DepartmentsCombineCoroutine()(contacts, it.department, it.staff)
                    model.copy(members = model.members.map { member -> member.copy(presence = presence[member.presenceUserName].stateOf()) })
                } ?: DepartmentUiModel()
            }
        }

    /** The department screen's state: the department and its members with their presence. */
    var departmentUiModel: Flow<DepartmentUiModel> = flowOf(DepartmentUiModel())
        private set
}
