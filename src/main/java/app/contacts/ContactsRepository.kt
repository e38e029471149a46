/*
 * Keeps one user's contact directory. It caches API users in contactDao and inter-tenant tenants
 * and clients in tenantDao, edits phone-book contacts through the API, and reads device contacts
 * from the phone. The observing flows join cached rows with the chat contacts of the BatchSyncer,
 * so each contact carries its chat nickname. sync forces a user fetch, waits for its result, and
 * then fetches the tenants, which launches one background client fetch per tenant. Phone-book
 * calls turn failures into false, tenant and client fetches print them and keep the old rows, and
 * cancellation is rethrown in both.
 */
package app.contacts

import android.app.Application
import app.api.ApiService
import app.chat.db.BatchSyncer
import app.chat2.ContactSearch
import app.chat2.PhoneContactNumbers
import app.contact.model.AddContactRequest
import app.contacts2.ContactSource
import app.contacts2.PhoneableContact
import app.data.hunt_groups.GlobalSettingRepository
import app.data.tenants.Client as ClientEntity
import app.data.tenants.TenantDao
import app.data.tenants.Tenant as TenantEntity
import app.galderia.GaldeRiaDao
import app.resource.NetworkBoundResource
import app.resource.Resource2
import api.models.ApiUser
import directory.DialPrefix
import directory.UserDto
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * The repository has no state of its own beyond these constructor dependencies, so every read and
 * write goes through the DAOs and the ApiService.
 */
class ContactsRepository(
    val application: Application,
    val contactDao: ContactDao,
    val galdeRiaDao: GaldeRiaDao,
    val tenantDao: TenantDao,
    val yaypiService: ApiService,
    val globalSettingRepository: GlobalSettingRepository,
    private val chatContactDao: BatchSyncer
) {
    /**
     * Turns API users into ContactEntity rows owned by one uuid.
     */
    object ContactEntityMapper {
        /**
         * Builds a new list in input order with one entity per user, and an empty input gives an
         * empty list. The passed uuid becomes userUuid of every row.
         */
        fun toContactEntities(tenantUuid: String, contacts: List<ApiUser>) = ArrayList<ContactEntity>().apply {
            contacts.forEach { user ->
                val contact = ContactEntity(
                    userUuid = tenantUuid,
                    uuid = user.uuid,
                    name = user.displayName,
                    lowercaseUsername = user.lowerCaseUserName,
                    extension = user.extension,
                    profileKey = user.profileKey
                )
                // The four permission flags are kept in these boolean fields, and
                // getApiContactFlow reads them back as canPickup, canListen, canWhisper and
                // canBarge, so the pairing must match in both places.
                contact.isActive = user.canBePickedUp
                contact.isMuted = user.canBeListened
                contact.isFavorite = user.canBeWhispered
                contact.isSynced = user.canBeBarged
                add(contact)
            }
        }
    }

    /**
     * Returns true only when the API call returns without throwing, and false for any other error.
     * Cancellation is rethrown so the calling coroutine still stops.
     */
    suspend fun addPBContact(tenantUuid: String, contactUuid: String, contact: AddContactRequest) : Boolean {
        return try {
            yaypiService.createPhoneBookContacts(tenantUuid, contactUuid, contact)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun deletePBContact(tenantUuid: String, contactUuid: String, contact: String) : Boolean {
        return try {
            // contact is passed before contactUuid here, the reverse of this method's parameter
            // order.
            yaypiService.deletePhoneBookContact(tenantUuid, contact, contactUuid)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun updatePBContact(tenantUuid: String, contactId: String, contactUuid: String, contact: AddContactRequest): Boolean {
        return try {
            // contactUuid is passed before contactId, the reverse of this method's parameter
            // order.
            yaypiService.updatePhoneBookContact(tenantUuid, contactUuid, contactId, contact)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    /**
     * Replaces the stored clients of tenant contactUuid with the list from the API.
     */
    suspend fun fetchClient(tenantId: String, contactUuid: String) {
        var remoteResult: List<UserDto>? = null
        var networkException: Throwable? = null

        try {
            val response = yaypiService.listInterTenantClients(tenantId, contactUuid)
            remoteResult = response.data
        } catch (e: Throwable) {
            // Rethrown so a cancelled caller is not treated as a network failure.
            if (e is CancellationException) throw e
            networkException = e
        }
        // Rows change only when a list arrived, so a failed fetch keeps the old clients. An empty
        // list deletes every stored client of the tenant and inserts none.
        if (remoteResult != null) {
            // Delete happens before insert, so clients that the API no longer returns disappear.
            tenantDao.deleteClientsForTenant(contactUuid)
            tenantDao.insertClients(remoteResult.map {
                ClientEntity(it, contactUuid)
            })
        }
        if (networkException != null) {
            // A failure is only printed, and the caller gets no sign of it.
            println(networkException.message)
        }
    }

    /**
     * Replaces the user's stored tenants with the API list, then starts a client fetch for each
     * tenant.
     */
    suspend fun fetchTenants(userUuid: String) {
        var remoteResult: List<DialPrefix>? = null
        var networkException: Throwable? = null

        try {
            val response = yaypiService.listInterTenantTenants(userUuid)
            remoteResult = response.data
        } catch (e: Throwable) {
            if (e is CancellationException) throw e
            networkException = e
        }
        if (remoteResult != null) {
            tenantDao.deleteTenantsForUser(userUuid)
            tenantDao.insertTenants(ArrayList(remoteResult.map {
                TenantEntity(
                    uuid = it.uuid,
                    userUuid = userUuid,
                    name = it.name,
                    prefix = it.prefix
                )
            }))

            // Clients of every tenant are loaded in the background
            remoteResult.forEach {
                // Each launch uses a fresh scope not tied to the caller. fetchTenants therefore
                // returns before the clients are stored, and cancelling the caller does not stop
                // these fetches. userUuid goes in as tenantId and the tenant uuid as contactUuid,
                // which keys the stored clients.
                CoroutineScope(Dispatchers.IO).launch {
                    fetchClient(userUuid, it.uuid)
                }
            }
        }
        if (networkException != null) {
            println(networkException.message)
        }
    }

    /**
     * Collects the main number (if any) and, for a contact linked to the device, its phone
     * numbers. Duplicates between the two are kept.
     */
    suspend fun getContactNumbers(contact: PhoneableContact): List<ContactSortKey> {
        val numbers = mutableListOf<ContactSortKey>()

        val contactSortKey = contact.findMainNumber()
        if (contactSortKey != null) {
            numbers.add(contactSortKey)
        }

        contact.phoneContactId?.let {
            // The device contact read runs on the IO dispatcher.
            val phoneNumbers = withContext(Dispatchers.IO) {
                PhoneContactNumbers(application, it, true)()
            }
            numbers.addAll(phoneNumbers)
        }

        // The list is sorted by ContactSortKey's natural order, so the main number is not
        // necessarily first.
        numbers.sort()
        return numbers
    }

    fun getApiContactFlow(userUuid: String?): Flow<PhoneableContact?> {
        return if (userUuid != null) {
            // combine emits again whenever either the cached row or the chat contact changes. A
            // missing row yields null.
            contactDao.observeContactsFlow(userUuid).combine(
                chatContactDao.getContactWithUuid(userUuid)
            ) { contactEntity, contact ->
                contactEntity?.let {
                    // presenceUserName is lowercased with Locale.ROOT, so the result does not
                    // depend on the device language. companyName takes the chat nickname, or null.
                    PhoneableContact(
                        apiContactId = it.uuid,
                        userUuid = it.userUuid,
                        name = it.name,
                        numbers = listOf(it.toSortKey()),
                        imageUri = it.photoUri,
                        presenceUserName = it.userName.lowercase(Locale.ROOT),
                        canPickup = it.isActive,
                        canListen = it.isMuted,
                        canWhisper = it.isFavorite,
                        canBarge = it.isSynced,
                        favourite = it.isDeleted,
                        type = ContactSource.INTERNALCONTACT
                    ).copy(companyName = contact?.nickname)
                }
            }
        } else {
            // Without a user, the flow emits a single null.
            flowOf(null)
        }
    }

    /**
     * Pairs the cached contacts with the chat contacts and re-emits when either side changes.
     */
    fun observeContactList(
        userUuid: String,
    ) = pagedContacts(this, userUuid).combine(
        chatContactDao.getAll(userUuid),
    ) { contacts, chatContacts ->
        contacts to chatContacts
    }

    /**
     * The directory users of the API for userUuid, each with the nickname of the matching chat
     * contact. The users are fetched again unless they were synced within the last five minutes
     * (or always with force).
     */
    fun observeContacts(userUuid: String, force: Boolean = false): Flow<Resource2<List<PhoneableContact>>> {
        // Every new value of either source runs the mapper again over both lists.
        return ApiContactsFlow(this, userUuid, force).build().combine(
            chatContactDao.getAll(userUuid),
            ApiPhoneableContactsMapper()::invoke
        )
    }

    fun getContactsForUser(userUuid: String): Flow<Resource2<List<PhoneableContact>>> =
        observeContacts(userUuid)

    /**
     * Refreshes the directory at the start of a session: the API users are fetched and stored
     * whatever their age, then the inter-tenant tenants and their clients.
     */
    suspend fun sync(userUuid: String) {
        // The first value is the loading one, emitted before the fetch; the next comes after the
        // users have been stored (or the fetch has failed).
        ApiContactsFlow(this, userUuid, true).build().drop(1).first()
        // Runs only after the user fetch has produced its result. Failures here are printed, not
        // thrown.
        fetchTenants(userUuid)
    }

    /**
     * The device contacts with a phone number whose name matches the query, read again for every
     * new query.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    fun deviceContacts(query: Flow<String?>): Flow<List<PhoneableContact>> =
        query.flatMapLatest { search ->
            flow { emit(withContext(Dispatchers.IO) { ContactSearch(application, search)(this) }) }
        }

    /**
     * Delegates to the companion version with this repository.
     */
    fun observeContactsWithTrigger(trigger: StateFlow<*>?) = observeContactsWithTrigger(this, trigger)

    companion object {
        // Same mapping as ContactEntityMapper, kept callable without an instance.
        fun toContactEntities(userUuid: String, contacts: List<ApiUser>) =
            ContactEntityMapper.toContactEntities(userUuid, contacts)

        // shouldFetch answers false for every cached value. Saved rows take their userUuid from
        // the userUuid argument.
        fun pagedContacts(
            contactsRepository: ContactsRepository,
            userUuid: String,
        ) = NetworkBoundResource.FetchFactory.create(
            loadFromDisk = { contactsRepository.contactDao.observeContactsForUser(userUuid) },
            loadFromNetwork = { contactsRepository.yaypiService.listContacts(userUuid).data },
            saveCallResult = { remote, _ -> contactsRepository.contactDao.insertAll(ContactEntityMapper.toContactEntities(userUuid, remote)) },
            shouldFetch = { false },
        ).resultFlow

        // Emits a single snapshot from getContacts and does not follow later changes. flowOn moves
        // that read to the Default dispatcher.
        internal fun observeContacts(
            contactsRepository: ContactsRepository,
            userUuid: String
        ): Flow<List<ContactEntity>> {
            return flow {
                emit(contactsRepository.contactDao.getContacts(userUuid))
            }.flowOn(Dispatchers.Default)
        }

        @OptIn(ExperimentalCoroutinesApi::class)
        internal fun observeContactsWithTrigger(
            contactsRepository: ContactsRepository,
            trigger: StateFlow<*>?
        ): Flow<List<PhoneableContact>> {
            // Without a trigger, every collection reads the device contacts once.
            val contactsFlow = flow { emit(readPhoneContacts(contactsRepository.application)) }

            // A StateFlow emits its current value first and then only changed values. So
            // collecting reads once, and each change cancels any read still running
            // (flatMapLatest) and reads again.
            return trigger?.flatMapLatest {
                flow { emit(readPhoneContacts(contactsRepository.application)) }
            } ?: contactsFlow
        }

        /**
         * Every device contact with a phone number.
         */
        private suspend fun readPhoneContacts(application: Application): List<PhoneableContact> =
            withContext(Dispatchers.IO) { ContactSearch(application, null)(this) }
    }
}
