/*
 * Builds the contact list screens' state from reactive sources keyed by the signed-in user's uuid.
 * Each uuid drives flatMapLatest queries for phone book entries, API contacts, galdeRia groups and
 * tenants. Each of these lists is filtered against searchQuery on the Default dispatcher, and
 * device contacts are read only while hasPermission is true. The five lists merge in
 * combinedContacts, are debounced, then joined with the sort preference into contacts and
 * showContacts. An init block keeps the presence service watching the names found in the API
 * contacts, and incoming presence is copied back onto those contacts.
 */
package app.contacts2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.PresenceWebsocketService
import app.chat2.combinePhoneAndApiContacts as CombinePhoneAndApiContacts
import app.chat2.filterPhoneableContacts as FilterPhoneableContacts
import app.chat2.PermissionUtils
import app.contacts.ContactsRepository
import app.data.users2.stateOf
import app.phonebook.ContactWithDetails
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.prefs.ContactPreferencesFlow
import app.prefs.PreferencesRepository
import app.prefs.AppPreferences as UserPreferences
import app.resource.Resource2
import app.resource.ResourceStatus as Status
import chat.repo.ChatRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Constructor dependencies are used only while the properties initialise, and none is kept as a
 * field.
 */
@OptIn(ExperimentalCoroutinesApi::class)
class ContactsViewModel(
    appContext: Application,
    preferencesRepository: PreferencesRepository,
    preferences: UserPreferences,
    contactsRepository: ContactsRepository,
    phoneBooksRepository: PhoneBookRepository,
    chatRepository: ChatRepository,
    presenceService: PresenceWebsocketService
) : ViewModel() {

    /**
     * Nullable and starts empty; every filtered source below recomputes on each change, and the
     * value is handed to FilterPhoneableContacts as it stands.
     */
    val searchQuery: MutableStateFlow<String?> = MutableStateFlow(value = "")
    /**
     * With no replay, a signal sent while nothing collects is lost; the single buffer slot lets
     * tryEmit succeed while a collector is busy.
     */
    val refreshTrigger = MutableSharedFlow<Unit>(
        replay = 0,
        extraBufferCapacity = 1
    )

    /**
     * Switching this value restarts the deviceContacts query and changes which rows showContacts
     * keeps.
     */
    val hasPermission: MutableStateFlow<Boolean> = MutableStateFlow(value = false)

    private val contactPreferences = ContactPreferencesFlow(
        upstream = preferencesRepository.dataStore.data,
    )
    /**
     * Collected eagerly, so the chat list starts loading when the view model is built and reads as
     * loadingEmpty until then.
     */
    val chats = chatRepository.chatListFlow().stateIn(
        scope = viewModelScope,
        started = SharingStarted.Eagerly,
        initialValue = Resource2.loadingEmpty()
    )

    /**
     * Null and repeated uuids are dropped so the flatMapLatest chains below restart only on a real
     * user change; replay 1 hands late subscribers the current uuid.
     */
    private val userUuid = preferences.userUuidFlow.filterNotNull()
        .distinctUntilChanged()
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10_000), replay = 1)

    /**
     * Not shared, so phoneBookContactsModel and combinedContacts each run their own DAO
     * subscription; a new uuid cancels the previous user's query.
     */
    private val phoneBookContacts = combine(
        userUuid,
        userUuid.flatMapLatest { uuid -> phoneBooksRepository.phoneBookDao.observeContacts(uuid) },
        searchQuery
    ) { uuid: String, phoneBookContacts: List<ContactWithDetails>, query ->
        val contacts = phoneBookContacts
            .map { contact -> PhoneableContact.fromContact(uuid, contact) }
        withContext(Dispatchers.Default) { FilterPhoneableContacts(query, contacts) }
    }

    /**
     * Phone book rows have no loading state, so every emission is marked SUCCESS; screens see an
     * empty ContactsUiState() until the first one.
     */
    val phoneBookContactsModel: StateFlow<ContactsUiState> = combine(phoneBookContacts, contactPreferences) { contacts, prefs ->
        ContactsUiState(
            contacts = contacts,
            sortByLastName = prefs.sortByLastName,
            status = Status.SUCCESS,
        )
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(10_000),
            initialValue = ContactsUiState()
        )

    /** The phone-book contacts page's state, as the contact list pages name it. */
    val contactsModel: StateFlow<ContactsUiState>
        get() = phoneBookContactsModel

    /**
     * Cold flow: each collector gets its own DAO query, restarted whenever the uuid changes.
     */
    val phoneBookGroups = userUuid
        .flatMapLatest { uuid -> phoneBooksRepository.phoneBookDao.observeActivePhoneBooks(uuid) }

    init {
        // Checked once at construction; a later grant shows up only if something outside sets
        // hasPermission again.
        hasPermission.value = PermissionUtils.hasContactsPermission(appContext)
    }

    /**
     * Shared with replay 1 so apiContacts and the presence watcher in the last init block reuse
     * one repository subscription.
     */
    private val contactsResource = userUuid
        .flatMapLatest { uuid -> contactsRepository.observeContacts(uuid) }
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10_000), replay = 1)

    private val allHuntGroups = combine(
        userUuid.flatMapLatest { uuid ->
            contactsRepository.galdeRiaDao.observeByUserUuid(uuid)
                .map { groups -> groups.map { group -> PhoneableContact.fromGaldeRia(uuid, group) } }
        },
        searchQuery
    ) { groups, query -> groups to query }
        .transformLatest { (groups, query) ->
            if (groups.isEmpty()) {
                // An empty list skips the dispatcher switch and the filter call.
                emit(groups)
            } else {
                emit(withContext(Dispatchers.Default) { FilterPhoneableContacts(query, groups) })
            }
        }
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10_000), replay = 1)

    private val allTenants = combine(
        userUuid.flatMapLatest { uuid ->
            contactsRepository.tenantDao.observeTenants(uuid)
                .map { tenants -> tenants.map { tenant -> PhoneableContact.fromTenant(uuid, tenant) } }
        },
        searchQuery
    ) { tenants, query -> tenants to query }
        .transformLatest { (tenants, query) ->
            if (tenants.isEmpty()) {
                emit(tenants)
            } else {
                emit(withContext(Dispatchers.Default) { FilterPhoneableContacts(query, tenants) })
            }
        }
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(10_000), replay = 1)

    /**
     * Re-emits whenever contacts, presence or the query change; each contact's presence is looked
     * up by its presenceUserName in the latest presence map.
     */
    private val apiContacts = combine(
        combine(
            contactsResource,
            presenceService.presenceManager.presence
        ) { model, userMap ->
            Resource2.withData(model, model.data?.map { contact ->
                contact.copy(presence = userMap[contact.presenceUserName].stateOf())
            })
        },
        searchQuery
    ) { model, query -> model to query }
        .transformLatest { (model, query) ->
            val contacts = model.data
            // Null or empty data passes the model through untouched, so a loading or error status
            // still reaches the UI.
            if (contacts.isNullOrEmpty()) {
                emit(model)
            } else {
                emit(Resource2.withData(model, withContext(Dispatchers.Default) { FilterPhoneableContacts(query, contacts) }))
            }
        }
        .flowOn(Dispatchers.Default)

    // Device contacts are only read while the contacts permission is granted
    private val deviceContacts = hasPermission
        .flatMapLatest { granted ->
            if (!granted) flowOf(emptyList()) else contactsRepository.deviceContacts(searchQuery)
        }
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.Eagerly, replay = 1)

    /**
     * combine waits until all five sources have emitted once; debounce(100) means a query change
     * that makes several sources emit within a few milliseconds yields one merged list after 100
     * ms of quiet.
     */
    val combinedContacts = combine(
        deviceContacts,
        apiContacts,
        allHuntGroups,
        allTenants,
        phoneBookContacts
    ) { device, api, huntGroups, tenants, phoneBook ->
        withContext(Dispatchers.Default) {
            CombinePhoneAndApiContacts(api, device, huntGroups, tenants, phoneBook)
        }
    }.debounce(100)

    /**
     * Missing data becomes an empty list while the status from the merged resource is kept.
     */
    val contacts: StateFlow<ContactsUiState> = combine(combinedContacts, contactPreferences) { model, prefs ->
        ContactsUiState(
            contacts = model.data ?: emptyList(),
            sortByLastName = prefs.sortByLastName,
            status = model.status,
        )
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(10_000),
            initialValue = ContactsUiState()
        )

    /**
     * A row with an apiContactId is always shown; without the permission, a registered row
     * (isRegistered() == true) is shown too, so a device-only contact whose isRegistered() is null
     * is hidden in both cases.
     */
    val showContacts = combine(hasPermission, contacts) { hasContactsPermission: Boolean, uiState: ContactsUiState ->
        val displayed = uiState.contacts.filter { contact ->
            contact.apiContactId != null || (!hasContactsPermission && contact.isRegistered() == true)
        }
        ContactsUiState(
            contacts = displayed,
            sortByLastName = uiState.sortByLastName,
            status = uiState.status,
        )
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(10_000),
            initialValue = ContactsUiState()
        )

    init {
        // distinctUntilChanged skips rewatching when contacts change but their name set does not,
        // and collectLatest cancels an unfinished watchUsers call once a newer set arrives.
        viewModelScope.launch(Dispatchers.Default) {
            contactsResource
                .map { model ->
                    (model.data ?: emptyList()).mapNotNull { contact -> contact.presenceUserName }.toSet()
                }
                .distinctUntilChanged()
                .collectLatest { names -> presenceService.watchUsers(names) }
        }
    }

}
