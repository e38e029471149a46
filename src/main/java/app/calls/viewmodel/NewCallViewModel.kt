/*
 * Builds the new-call screen's state by turning coroutine flows into LiveData: the user's tenants,
 * directory contacts with presence, device phone contacts, and the clients of one selected tenant.
 * `init` must run before any lateinit LiveData or the aliases near the end is read. All the filter
 * pipelines read the search text in `_searchInput`, so `setSearchText` reruns each of them, while
 * `selectedClientId` narrows the client list to one tenant. The presence user names of the
 * selected tenant's clients are passed on to the presence service to be watched.
 */
package app.calls.viewmodel

import android.annotation.SuppressLint
import android.app.Application
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import app.bifrost.PresenceWebsocketService
import app.calls.CallRepository
import app.chat2.PermissionUtils
import app.chat2.combinePhoneAndApiContacts
import app.chat2.filterPhoneableContacts
import app.chat2.phoneNumberSearch
import app.contacts.ContactSortKey
import app.contacts.ContactsRepository
import app.contacts2.PhoneableContact
import app.data.tenants.Tenant
import app.data.users2.stateOf
import app.resource.Resource2
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.debounce
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Both lint checks are suppressed for the whole class; device contacts are read only after the
 * run-time permission flag in `_hasContactsPermission` is true.
 */
@SuppressLint("MissingPermission", "StaticFieldLeak")
class NewCallViewModel(
    private val appContext: Application,
    callRepository: CallRepository,
    private val contactsRepository: ContactsRepository,
    private val presenceService: PresenceWebsocketService,
) : ViewModel() {
    private val _searchInput = MutableStateFlow("")
    /**
     * This exposes the same mutable flow as `_searchInput`, so an outside write reaches every
     * pipeline just as `setSearchText` does.
     */
    val searchInput: MutableStateFlow<String> = _searchInput

    /**
     * This is assigned only inside `init`, and reading it earlier throws
     * `UninitializedPropertyAccessException`; the same holds for the next three properties.
     */
    lateinit var filteredContactsState: LiveData<List<ContactSortKey>>
        private set

    lateinit var contactsState: LiveData<List<ContactSortKey>>
        private set

    lateinit var apiClientsState: LiveData<List<PhoneableContact>>
        private set

    lateinit var clientsState: LiveData<List<Tenant>>
        private set

    val callStatus = callRepository.lastCall

    /**
     * When this matches no tenant in the tenants flow, the selected-client list comes out empty.
     */
    val selectedClientId = MutableStateFlow<String?>(null)

    /**
     * This holds a `MutableLiveData` with a null value until `init` replaces it with the
     * presence-enriched clients of the selected tenant.
     */
    internal var filteredClients: LiveData<List<PhoneableContact>> =
        MutableLiveData<List<PhoneableContact>>(null)
        private set

    /**
     * This is set once in `init`; a later write of true switches `phoneContactsFlow` to device
     * contacts and lets `contactsState` search the phone.
     */
    private val _hasContactsPermission = MutableStateFlow(false)
    val hasContactsPermission: MutableStateFlow<Boolean> = _hasContactsPermission

    fun init(initialSearch: String) {
        _hasContactsPermission.value = PermissionUtils.hasContactsPermission(appContext)

        // get all clients for current search input
        val tenantsFlow = contactsRepository.tenantDao.observeTenants(initialSearch)
        // `initialSearch` is the argument given to both `observeTenants` and `observeContacts`,
        // and it is also passed as `userUuid` below.
        clientsState = tenantsFlow.asLiveData()

        // get API contacts for current search input
        val contactResourceFlow = contactsRepository.observeContacts(initialSearch)

        val allClientsFlow = contactsRepository.tenantDao.observeAllClients()
        // This reruns whenever the client table or the selected id changes, and keeps only the
        // clients whose `tenantUuid` equals the id.
        val selectedTenantClientsFlow = allClientsFlow
            .combine(selectedClientId) { clients, tenantId ->
                clients.filter { it.tenantUuid == tenantId }
            }
        val selectedTenantFlow = combine(selectedTenantClientsFlow, tenantsFlow) { clients, tenants ->
            val tenant = tenants.firstOrNull { it.uuid == selectedClientId.value }
            if (tenant != null) {
                clients.map {
                    PhoneableContact.Factory.fromClient(
                        userUuid = initialSearch,
                        client = it,
                        prefix = tenant.prefix.toString(),
                    )
                }
            } else {
                emptyList()
            }
        }
        val filteredContactsWithPresence = selectedTenantFlow
            .combine(presenceService.presenceManager.statuses) { clients, userStatuses ->
                clients.map { contact ->
                    val presenceUserName = contact.presenceUserName?.lowercase(Locale.ROOT)
                    contact.copy(presence = stateOf(userStatuses[presenceUserName]))
                }
            }
            .stateIn(
                scope = viewModelScope,
                started = SharingStarted.WhileSubscribed(1000L),
                initialValue = emptyList(),
            )

        filteredClients = filteredContactsWithPresence.asLiveData()

        // filter clients by search input
        val filteredClientsFlow = filteredContactsWithPresence
            .combine(searchInput) { clients, searchInput -> clients to searchInput }
            .flatMapLatest { (clients, searchInput) ->
                flow {
                    if (clients.isEmpty()) {
                        // A null emitted here becomes an empty list in `filteredContactsState`.
                        emit(null)  // no clients to search
                    } else {
                        // Filtering runs on `Default`, and `flatMapLatest` cancels an unfinished
                        // filter as soon as new clients or new text arrive.
                        val filteredClients = withContext(Dispatchers.Default) {
                            filterPhoneableContacts(
                                searchInput = searchInput,
                                phoneOrAppContacts = clients,
                            )
                        }
                        emit(filteredClients)
                    }
                }
            }

        filteredContactsState = filteredClientsFlow
            .combine(searchInput) { a, b -> a to b }
            .mapLatest { (phoneOrAppContacts, _) ->
                phoneOrAppContacts
                    ?.mapNotNull { it.findMainNumber() }
                    ?.toMutableList()
                    ?: mutableListOf()
            }
            .asLiveData()

        // filter API contacts by search input
        val filteredContacts = combine(
            contactResourceFlow,
            _searchInput,
        ) { phoneContacts, searchInput ->
            phoneContacts to searchInput
        }
            .flatMapLatest { (phoneContacts, searchInput) ->
                flow {
                    val contacts = phoneContacts.data
                    if (contacts == null || contacts.isEmpty()) {
                        // A null or empty data list passes through unfiltered, whatever the search
                        // text is.
                        emit(phoneContacts)  // we didn't do any searching, so return all contacts
                    } else {
                        val filteredContacts = withContext(Dispatchers.Default) {
                            filterPhoneableContacts(
                                searchInput = searchInput,
                                phoneOrAppContacts = contacts,
                            )
                        }
                        // A new `Resource2` is built from the incoming resource with the filtered
                        // list as its data.
                        val contactsResource = Resource2.replaceData(
                            oldResource = phoneContacts,
                            newData = filteredContacts,
                        )
                        emit(contactsResource)
                    }
                }
            }

        contactsState = filteredContacts
            .combine(_searchInput) { a, b -> a to b }
            .mapLatest { (contacts, searchInput) ->
                val resultList: MutableList<ContactSortKey> =
                    contacts.data?.mapNotNull { it.findMainNumber() }
                        ?.toMutableList() ?: mutableListOf()

                // Without the contacts permission, only the directory numbers are returned and the
                // phone is never queried.
                if (!_hasContactsPermission.value) {
                    return@mapLatest resultList
                }

                // The device contact search does I/O, so it runs on `IO`. Its results are appended
                // to the directory numbers, and the combined list is sorted by `ContactSortKey`'s
                // natural order.
                val phoneContacts = withContext(Dispatchers.IO) {
                    phoneNumberSearch(appContext, searchInput)
                }
                resultList += phoneContacts
                resultList.sortWith(naturalOrder())
                resultList
            }
            .asLiveData()

        // `flatMapLatest` drops the old source when the permission flag flips, so granting the
        // permission starts observing device contacts.
        val phoneContactsFlow = _hasContactsPermission.flatMapLatest { hasContactsPermission ->
            if (hasContactsPermission) {
                contactsRepository.observeContactsWithTrigger(null)
            } else {
                flowOf(emptyList())
            }
        }

        // apply presence to API contacts
        val apiClientsPresenceFlow = combine(
            contactResourceFlow,
            presenceService.presenceManager.statuses,
        ) { apiContacts, userStatuses ->
            val updatedContacts = apiContacts.data?.map {
                // Here the status is looked up by `presenceUserName` as it is, and a null data
                // list stays null.
                it.copy(presence = stateOf(userStatuses[it.presenceUserName]))
            }
            Resource2.replaceData(apiContacts, updatedContacts)
        }

        // apply current search filter to the API contact resource
        val filteredApiContactsFlow = apiClientsPresenceFlow
            .combine(_searchInput) { resource, searchInput -> resource to searchInput }
            .flatMapLatest { (resource, searchInput) ->
                flow {
                    val apiContacts = resource.data
                    if (apiContacts == null || apiContacts.isEmpty()) {
                        emit(resource)
                    } else {
                        val filteredContacts = withContext(Dispatchers.Default) {
                            filterPhoneableContacts(
                                searchInput = searchInput,
                                phoneOrAppContacts = apiContacts,
                            )
                        }
                        val filteredResource = Resource2.replaceData(
                            newData = filteredContacts,
                            oldResource = resource,
                        )
                        emit(filteredResource)
                    }
                }
            }
            .flowOn(Dispatchers.Default)

        // This emits a new merged resource whenever either the device contacts or the filtered
        // directory contacts change.
        val apiClientsFlow = combine(
            phoneContactsFlow,
            filteredApiContactsFlow,
        ) { phoneContacts, apiContacts ->
            withContext(Dispatchers.Default) {
                combinePhoneAndApiContacts(
                    apiResult = apiContacts,
                    phoneContacts = phoneContacts,
                )
            }
        }

        apiClientsState = apiClientsFlow
            .mapLatest { it.data ?: emptyList() }
            .debounce(100)
            .asLiveData()

        // `distinctUntilChanged` makes `watchUsers` run only when the set of names changes.
        // `collectLatest` cancels a still-running call when a newer set arrives.
        viewModelScope.launch(Dispatchers.Default) {
            filteredContactsWithPresence
                .mapLatest { contacts ->
                    contacts.mapNotNull { it.presenceUserName }.toSet()
                }
                .distinctUntilChanged()
                .collectLatest { userNames ->
                    presenceService.watchUsers(userNames)
                }
        }
    }

    /*
     * The states under the names the new call screen reads them by: the search text, the directory
     * contacts with the device's, the user's tenants, and the matching numbers of all contacts and
     * of the selected tenant's clients.
     */
    val searchText get() = searchInput
    /**
     * These getters read the lateinit properties on each access, so they throw the same way before
     * `init`.
     */
    val allContacts get() = apiClientsState
    val tenants get() = clientsState
    val filteredNumbers get() = contactsState
    val filteredClientsNumbers get() = filteredContactsState

    /**
     * Every pipeline combined with `_searchInput` reruns after this write; writing the text it
     * already holds emits nothing, because `StateFlow` ignores equal values.
     */
    fun setSearchText(value: String) {
        _searchInput.value = value
    }
}
