/*
 * Pages through a phone book's contacts from the API and uploads each page in its own coroutine
 * while the next page is fetched. Once all uploads finish, it stamps the sync time and saves the
 * phone book.
 */
package app.worker

import android.util.Log
import app.chat2.Logger2
import app.phonebook.PhoneBook
import com.beldavio.android_app.workers.SyncPhoneBooksWorker
import java.time.Instant
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.joinAll
import kotlinx.coroutines.launch

class SyncPhoneBookCoroutine(
    private val phoneBook: PhoneBook,
    private val worker: SyncPhoneBooksWorker,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        Logger2.log(Log.DEBUG, "SyncPhoneBooksWorker", "syncPhoneBook(): phoneBook=${phoneBook.phoneBookUuid}")

        // Taken before the first request so changes made during the sync are fetched again next
        // time, since this value becomes the next lastUpdated.
        val timeBefore = Instant.now()

        val uploads = mutableListOf<Job>()
        var pageIndex = 1

        // Runs at least once, so a phone book with no contacts still gets one request.
        do {
            val result =
                worker.apiService.listPhoneBookContacts(
                    userUuid = phoneBook.userUuid,
                    phoneBookUuid = phoneBook.phoneBookUuid,
                    pageIndex = pageIndex,
                    batchSize = 500,
                    lastUpdated = phoneBook.syncedAt?.epochSecond,
                )

            uploads += scope.launch {
                worker.uploadContacts(
                    phoneBookUuid = phoneBook.phoneBookUuid,
                    apiContacts = result.items(),
                )
            }

            pageIndex++
        } while (result.pageIndex() < result.totalPages())

        uploads.joinAll()

        phoneBook.syncedAt = timeBefore
        worker.phoneBookRepository.updatePhoneBook(phoneBook)
    }
}
