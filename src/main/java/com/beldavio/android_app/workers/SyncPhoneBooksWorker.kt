/*
 * Keeps the on-device copy of the user's phone books in step with the server as WorkManager work.
 * SyncScheduler enqueues one unique periodic request. Each run of doWork first drops the contacts
 * of inactive books, then syncs each active book in turn through SyncPhoneBookCoroutine, which is
 * handed this worker; uploadContacts writes one batch of server contacts into the local database.
 * The first network or HTTP error ends the run with a retry or a failure.
 */
package com.beldavio.android_app.workers

import android.app.Application
import android.content.Context
import android.util.Log
import androidx.work.Constraints
import androidx.work.CoroutineWorker
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ForegroundInfo
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import androidx.work.WorkerParameters
import app.chat2.Logger2
import app.contact.model.ApiContact
import app.notification.NotificationUtils
import app.phonebook.Contact
import app.phonebook.ContactDetail
import app.phonebook.ContactWithDetails
import app.phonebook.PhoneBook
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.worker.SyncPhoneBookCoroutine
import com.beldavio.android_app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.withContext
import retrofit2.HttpException
import java.io.IOException
import java.time.Instant
import java.util.concurrent.TimeUnit

class SyncPhoneBooksWorker(
    context: Context,
    workerParams: WorkerParameters,
    phoneBooksRepository: PhoneBookRepository
) : CoroutineWorker(context, workerParams) {

    /**
     * Despite its name, this holds the repository's DAO, and every database call in this worker
     * goes through it.
     */
    val phoneBookRepository = phoneBooksRepository.phoneBookDao
    val apiService = phoneBooksRepository.yaypiService

    /**
     * Enqueues the sync under the unique name "syncPhoneBooks", the same name doWork cancels when
     * no book is active.
     */
    object SyncScheduler {
        fun schedule(context: Application) {
            val workManager = WorkManager.getInstance(context)

            // A flex equal to the repeat interval lets WorkManager run each period's sync at any
            // point within its 24 hours.
            val periodicWork = PeriodicWorkRequestBuilder<SyncPhoneBooksWorker>(
                24, TimeUnit.HOURS, // repeat interval
                24, TimeUnit.HOURS  // flex interval
            ).run {
                // Runs only while a network connection is available; otherwise WorkManager holds
                // the work until one is.
                setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                build()
            }

            // The schedule starts afresh, so the sync runs now (the first period has no delay) and
            // a change just sent to the server shows, then every 24 hours.
            workManager.enqueueUniquePeriodicWork(
                "syncPhoneBooks",
                ExistingPeriodicWorkPolicy.CANCEL_AND_REENQUEUE,
                periodicWork
            )
        }
    }

    override suspend fun doWork(): Result {
        Logger2.log(Log.DEBUG, "SyncPhoneBooksWorker", "doWork(): Starting")

        phoneBookRepository.countContacts()
        // The contacts of the phone books switched off leave the list; a book switched on again syncs afresh.
        phoneBookRepository.clearInactivePhoneBooks()

        val phoneBooks = phoneBookRepository.getActivePhoneBooks()
        // With nothing to sync, the periodic work cancels itself, and it runs again only after
        // SyncScheduler.schedule enqueues it anew.
        if (phoneBooks.isEmpty()) {
            Logger2.log(Log.DEBUG, "SyncPhoneBooksWorker", "doWork(): No active phone books, cancelling sync")
            WorkManager.getInstance(applicationContext).cancelUniqueWork("syncPhoneBooks")
            return Result.success()
        }

        // Kept outside the loop so the error branch can log which book was being synced when it
        // failed.
        var phoneBook: PhoneBook? = null
        return try {
            for (currentPhoneBook in phoneBooks) {
                phoneBook = currentPhoneBook
                // withContext waits for every coroutine the sync launches in the scope it is
                // given, so the next book starts only after this one finishes; an exception from
                // any of them ends the loop.
                withContext(Dispatchers.Default) {
                    SyncPhoneBookCoroutine(currentPhoneBook, this@SyncPhoneBooksWorker)(this)
                }
            }
            Logger2.log(Log.DEBUG, "SyncPhoneBooksWorker", "doWork(): Done")
            Result.success()
        } catch (e: IOException) {
            // A network I/O error is taken as transient, so WorkManager retries the whole run with
            // backoff.
            Result.retry()
        } catch (e: HttpException) {
            // Integer division keeps only the status class: 503 / 100 = 5 gives a retry, while 404
            // / 100 = 4 is logged and fails the run. Other exception types are not caught here and
            // leave doWork.
            if (e.code() / 100 == 5) Result.retry()
            else {
                Logger2.log(Log.WARN, "SyncPhoneBooksWorker", "doWork(): Failed to sync phonebook ${phoneBook?.phoneBookUuid}: $e")
                Result.failure()
            }
        }
    }

    /**
     * One phone book's sync (SyncPhoneBookCoroutine) in a scope of its own, so it returns once every page's
     * update is done.
     */
    suspend fun syncPhoneBookCoroutine(phoneBook: PhoneBook, worker: SyncPhoneBooksWorker) =
        coroutineScope { SyncPhoneBookCoroutine(phoneBook, worker)(this) }

    /**
     * Builds the notification WorkManager shows if it runs this work in the foreground, using the
     * background-sync channel name; the id 6 and service type 0 are the same in all three workers.
     */
    override suspend fun getForegroundInfo(): ForegroundInfo {
        return ForegroundInfo(
            6,
            NotificationUtils.backgroundSyncNotification(
                applicationContext,
                applicationContext.getString(R.string.notifications_channel_background_sync_name)
            ),
            0
        )
    }

    /**
     * Contacts flagged deleted are removed by uuid, and the rest are rebuilt as local rows and
     * upserted together in one call. Each contact's uuid and each detail's value must be non-null,
     * or !! throws.
     */
    suspend fun uploadContacts(phoneBookUuid: String, apiContacts: List<ApiContact>) {
        val contactsToDelete = apiContacts.filter { it.deleted }
        val contactsToUpsert = apiContacts.filter { !it.deleted }

        if (contactsToDelete.isNotEmpty()) {
            // Deletes go out 500 uuids per call, so 1,200 deleted contacts give calls of 500, 500
            // and 200.
            contactsToDelete.map { it.uuid!! }.chunked(500).forEach {
                phoneBookRepository.deleteContactsByUuids(it)
            }
        }

        val contactsWithDetails = mutableListOf<ContactWithDetails>()
        for (apiContact in contactsToUpsert) {
            val contactUuid = apiContact.uuid!!
            // Every upsert writes favourite as false and stamps syncedAt with the current time.
            val contact = Contact(
                contactUuid, phoneBookUuid,
                firstName = apiContact.firstName,
                lastName = apiContact.lastName,
                companyName = apiContact.companyName,
                syncedAt = Instant.now(),
                favourite = false
            )
            val contactDetails = mutableListOf<ContactDetail>()
            for (apiContactDetail in apiContact.details.orEmpty()) {
                val contactDetail = ContactDetail(
                    id = 0,
                    typeId = apiContactDetail.typeId,
                    contactUuid = contactUuid,
                    value = apiContactDetail.value!!,
                    label = apiContactDetail.label,
                    isPrimary = apiContactDetail.primary
                )
                contactDetails.add(contactDetail)
            }
            val contactWithDetails = ContactWithDetails(contact, contactDetails)
            contactsWithDetails.add(contactWithDetails)
        }
        // Also called with an empty list when every contact in the batch was deleted.
        phoneBookRepository.upsertContactsWithDetails(contactsWithDetails)
    }
}
