package app.contacts2

import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.prefs.AppPreferences as YayPreferences
import app.bifrost.PresenceWebsocketService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn
import app.data.hunt_groups.SettingEntry
import app.data.users2.stateOf
import app.galderia.GaldeRia
import app.resource.Resource2
import contacts.HuntGroupUiState
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.map

class ContactSettingsViewModel(
    preferences: YayPreferences,
    val contactsRepository: ContactsRepository,
    val presenceService: PresenceWebsocketService,
    private val globalSettingRepository: GlobalSettingRepository,
) : ViewModel() {
    /**
     * Passes on only non-null uuids and skips repeats. It replays the latest one to new
     * subscribers and keeps upstream alive ten seconds after the last one leaves.
     */
    val settingsState = preferences.userUuidFlow.filterNotNull().distinctUntilChanged()
        .shareIn(
            viewModelScope,
            SharingStarted.Companion.WhileSubscribed(10000),
            1
        )


    /** The signed-in user, among whose contacts (with their favourites) the hunt group's members are found. */
    val addOnFavouritesChangedListener: SharedFlow<String>
        get() = settingsState

    /** The contacts of [userUuid], favourites included. */
    fun onFavouritesChanged(userUuid: String): Flow<Resource2<List<PhoneableContact>>> =
        contactsRepository.observeContacts(userUuid)

    /** Watches the presence of the loaded contacts. */
    fun onFavouritesLoaded(contacts: Resource2<List<PhoneableContact>>) =
        presenceService.watchUsers(contacts.data.orEmpty().mapNotNull { it.presenceUserName }.toSet())

    /** The shown hunt group (HuntGroupsFragment sets it from its argument). */
    lateinit var galdeRiaFlow: StateFlow<GaldeRia?>

    /** The shown hunt group with its members; setting it also sets [galdeRiaUiModel]. */
    var selectedGroup: Flow<HuntGroupUiState?> = flowOf(null)
        set(value) {
            field = value
            galdeRiaUiModel = value.map { state ->
                state?.let {
                    val (contacts, presence) = it.contactsWithPresence
                    // The members among the user's contacts, by name, with their presence.
                    val users = contacts.data.orEmpty().filter { contact -> contact.apiContactId in it.members }
                        .sortedBy { contact -> contact.name }
                        .map { contact -> contact.copy(presence = presence[contact.presenceUserName].stateOf()) }
                    GaldeRiaUiModel(it.galdeRia, users)
                } ?: GaldeRiaUiModel()
            }
        }

    /** The hunt group screen's state: the group and its members with their presence. */
    var galdeRiaUiModel: Flow<GaldeRiaUiModel> = flowOf(GaldeRiaUiModel())
        private set

    /**
     * Flips the hunt group's favourite: an existing one has its setting (type 3, the group's uuid)
     * removed, otherwise one is added.
     */
    suspend fun toggleFavourite(galdeRia: GaldeRia) {
        val userUuid = settingsState.first()
        if (galdeRia.favourite) {
            globalSettingRepository.removeSetting(userUuid, 3, galdeRia.uuid)
        } else {
            globalSettingRepository.addSetting(userUuid, SettingEntry(0, 3, galdeRia.uuid, null, userUuid))
        }
    }
}
