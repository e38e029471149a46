/*
 * Exercises the contact and phone book DAOs of a Robolectric test database: each test writes rows
 * through one DAO and reads them back under runBlocking. Flows are read with first(), so each
 * check sees only the rows stored at that moment, and the database is closed after every test.
 */
package app.contacts

import android.app.Application
import app.phonebook.Contact
import app.phonebook.ContactDetail
import app.phonebook.ContactWithDetails
import app.phonebook.PhoneBookRecord
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import java.time.Instant
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Company contacts (ApiContactsFlow), phone books (PhoneBooksRepository) and phone book contacts
 * (SyncPhoneBooksWorker, looked up by number for an incoming call).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ContactsDaoTest {
    private val db: AppDatabase = TestDatabase.open("u1", "u2")

    @After
    fun close() = TestDatabase.close(db)

    /**
     * Row id 0 lets the database assign one; the sixth field is 200 plus the name's length, so
     * "Zoe" gets 203 and "Adam" 204.
     */
    private fun contact(user: String, uuid: String, name: String) = ContactEntity(0, user, uuid, name, "sip-$uuid", 200 + name.length,
        "avatar-$uuid", true, false, true, false, Instant.ofEpochMilli(5_000), true)

    @Test
    fun contactFetchReplacesOnlyTheUsersContactsAndListsThemByName() = runBlocking {
        val dao = db.getContactDao()
        dao.updateAllForUser("u1", listOf(contact("u1", "c1", "Old")))
        dao.updateAllForUser("u2", listOf(contact("u2", "c9", "Other")))
        val zoe = contact("u1", "c2", "Zoe")
        // The second update for "u1" drops "Old" from that user's list, while "u2"'s "Other" stays
        // (checked below).
        dao.updateAllForUser("u1", listOf(zoe, contact("u1", "c3", "Adam")))

        val stored = dao.observeContactsForUser("u1").first()
        // Adam comes first although Zoe was stored first, because the list is ordered by name.
        assertEquals(listOf("Adam", "Zoe"), stored.map { it.name })
        // Row ids are left out because the stored row's id is assigned by the database, not the 0
        // given.
        assertEquals(TestDatabase.fieldsOf(zoe) - "rowId", TestDatabase.fieldsOf(stored[1]) - "rowId")
        assertEquals(listOf("Other"), dao.observeContactsForUser("u2").first().map { it.name })
    }

    @Test
    fun phoneBookFetchStoresNewBooksActivatesOneAndDeletesMissingOnes() = runBlocking {
        val dao = db.getPhoneBookDao()
        fun book(user: String, uuid: String) = PhoneBookRecord().apply { userUuid = user; this.uuid = uuid; name = "Book $uuid" }
        dao.insertPhoneBooks(listOf(book("u1", "pb1"), book("u1", "pb2"), book("u1", "gone"), book("u2", "pb3")))
        dao.updatePhoneBookIsActive("u1", "pb1", true)
        dao.updatePhoneBookIsActive("u1", "gone", true)
        // "pb3" belongs to "u2", so activating it under "u1" leaves it inactive, as the last check
        // shows.
        dao.updatePhoneBookIsActive("u1", "pb3", true)
        // "gone" was active, but deleting it by uuid keeps it out of the active list.
        dao.deletePhoneBooks(setOf("gone"))

        val active = dao.observeActivePhoneBooks("u1").first()
        assertEquals(listOf("pb1" to "Book pb1"), active.map { it.uuid to it.name })
        assertEquals(listOf(false), dao.observePhoneBooks("u2").first().map { it.isActive })
    }

    @Test
    fun phoneBookSyncStoresContactsWithDetailsFoundByNumber() = runBlocking {
        val dao = db.getPhoneBookDao()
        dao.insertPhoneBooks(listOf(PhoneBookRecord().apply { userUuid = "u1"; uuid = "pb1"; name = "Book" }))
        val ann = Contact("pc1", "pb1", "Ann", "Lee", "ACME", Instant.ofEpochMilli(7_000), false)
        dao.upsertContactsWithDetails(listOf(ContactWithDetails(ann, listOf(ContactDetail(0, 1, "pc1", "0123", "old", false)))))
        // Upserting the same contact again replaces its detail, so the old number "0123" no longer
        // finds it.
        dao.upsertContactsWithDetails(listOf(ContactWithDetails(ann, listOf(ContactDetail(0, 1, "pc1", "0456", "work", true)))))

        assertEquals(emptyList<ContactWithDetails>(), dao.loadContactsWithDetails("0123"))
        val found = dao.loadContactsWithDetails("0456").single()
        // Every field of the stored contact must match the one given.
        assertEquals(TestDatabase.fieldsOf(ann), TestDatabase.fieldsOf(found.contact))
        assertEquals(listOf(listOf("pc1", "0456", "work", true)), found.details.map { listOf(it.contactUuid, it.value, it.label, it.isPrimary) })
    }
}
