package app.phonebook

import android.app.Application
import app.api.ApiService
import app.chat2.Logger2
import app.data.hunt_groups.GlobalSettingRepository
import app.resource.NetworkBoundResource
import app.resource.Resource2
import com.beldavio.android_app.workers.SyncPhoneBooksWorker
import kotlinx.coroutines.flow.Flow as f_2
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.first

class PhoneBooksRepository(
    private val applicationContext: Application,
    val phoneBookDao: PhoneBookDao,
    val yaypiService: ApiService,
    globalSettingRepository: GlobalSettingRepository
) {
    fun fetchPhoneBooks(userUuid: String): f_2<Resource2<List<PhoneBook>?>> {
        Logger2.log(3, "PhoneBookRepository", "fetchPhoneBooks(): userUuid=$userUuid")
        // Inserts skip rows that already exist (IGNORE), so a stored phone book keeps its old name
        // and isActive flag. Only new phone books are added.
        return NetworkBoundResource.FetchFactory.create(
            loadFromDisk = {
                phoneBookDao.observeActivePhoneBooks(userUuid)
            },
            shouldFetch = { true },
            loadFromNetwork = {
                yaypiService.listPhoneBooks(userUuid).data
            },
            saveCallResult = { remoteResult, localResult ->
                // Delete the local phone books that the server no longer returns
                val missingPhoneBookUuids = phoneBookDao.observePhoneBooks(userUuid).first()
                    .map { it.uuid }.toMutableSet()
                missingPhoneBookUuids.removeAll(remoteResult.map { it.uuid }.toSet())
                if (missingPhoneBookUuids.isNotEmpty()) {
                    // Local {A, B, C} and remote {B, C, D} deletes A only; its contacts go with it
                    // through the foreign key.
                    phoneBookDao.deletePhoneBooks(missingPhoneBookUuids)
                }

                val apiPhoneBooks =
                    remoteResult.map { apiPhoneBook ->
                        PhoneBookRecord().also {
                            it.userUuid = userUuid
                            it.uuid = apiPhoneBook.uuid
                            it.name = apiPhoneBook.name
                        }
                    }
                phoneBookDao.insertPhoneBooks(ArrayList(apiPhoneBooks))
            },
        ).resultFlow
    }

    /**
     * Every phone book of the user, active or not, with the status of the fetch that
     * fetchPhoneBooks runs (which stores the phone books the server returns).
     */
    fun fetchPhoneBooks2(userUuid: String): f_2<Resource2<List<PhoneBook>>> {
        return fetchPhoneBooks(userUuid).combine(phoneBookDao.observePhoneBooks(userUuid)) { resource, phoneBooks ->
            Resource2(resource.status, phoneBooks, resource.throwable)
        }
    }

    /**
     * The active phone books of the user, from the database.
     */
    fun getPhoneBooks(userUuid: String): f_2<List<PhoneBook>> {
        return phoneBookDao.observeActivePhoneBooks(userUuid)
    }

    suspend fun updatePhoneBookIsActive(
        userUuid: String,
        phoneBookUuid: String,
        isActive: Boolean
    ) {
        phoneBookDao.updatePhoneBookIsActive(userUuid, phoneBookUuid, isActive)

        // The sync is scheduled only after the local row has been written.
        SyncPhoneBooksWorker.SyncScheduler.schedule(applicationContext)
    }
}
