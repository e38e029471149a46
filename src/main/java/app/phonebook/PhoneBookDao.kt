/*
 * Room data access for phone books, their contacts and contact details. The observe queries return
 * Flows that Room re-runs whenever a table they read changes. Each upsert inserts with conflicts
 * ignored, then updates only the rows whose insert returned -1, inside one transaction;
 * upsertContactsWithDetails builds on this to replace contacts' details in batches of 500.
 */
package app.phonebook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow as Y_2

@Dao
interface PhoneBookDao {
    @Transaction
    @Query(
        "SELECT * FROM phone_book pb " +
            "WHERE pb.userUuid = :userUuid " +
            "AND pb.isActive = 1 " +
            "ORDER BY pb.lastUpdated ASC"
    )
    fun observeActivePhoneBooks(userUuid: String): Y_2<List<PhoneBook>>

    /**
     * Includes inactive phone books; fetchPhoneBooks in the repository takes its first emission to
     * find local phone books the server no longer returns.
     */
    @Transaction
    @Query(
        "SELECT * FROM phone_book pb " +
            "WHERE pb.userUuid = :userUuid " +
            "ORDER BY pb.lastUpdated ASC"
    )
    fun observePhoneBooks(userUuid: String): Y_2<List<PhoneBook>>

    @Update
    suspend fun updatePhoneBook(phoneBook: PhoneBook): Int

    /**
     * Both uuids must match, so a phone book of another user is left untouched; with no match the
     * statement changes nothing and raises no error.
     */
    @Query(
        "UPDATE phone_book " +
            "SET isActive = :isActive " +
            "WHERE userUuid = :userUuid " +
            "AND phoneBookUuid = :phoneBookUuid"
    )
    suspend fun updatePhoneBookIsActive(
        userUuid: String,
        phoneBookUuid: String,
        isActive: Boolean
    )

    /**
     * Matches on the phone book uuid only, for any user.
     */
    @Query("DELETE FROM phone_books WHERE uuid IN (:phoneBookUuids)")
    suspend fun deletePhoneBooks(phoneBookUuids: Set<String>)

    /**
     * Sets favourite on exactly the listed contacts and clears it on all others.
     */
    @Query("UPDATE phone_book_contacts SET favourite = uuid IN (:uuids)")
    suspend fun updateFavourites(uuids: List<String>): Int

    @Query("select * FROM phone_books WHERE is_active")
    suspend fun getActivePhoneBooks(): List<PhoneBook>

    @Query("SELECT COUNT(*) FROM phone_book_contacts")
    suspend fun countContacts(): Int

    @Transaction
    @Query(
        "SELECT DISTINCT c.* FROM contact c " +
            "JOIN phone_book pb " +
            "ON pb.phoneBookUuid = c.phoneBookUuid " +
            "WHERE pb.userUuid = :userUuid AND pb.isActive = 1 " +
            "ORDER BY c.nickname ASC"
    )
    fun observeContacts(userUuid: String): Y_2<List<ContactWithDetails>>

    @Transaction
    @Query(
        "SELECT c.* FROM phone_book_contacts c JOIN phone_books p ON c.phone_book_uuid = p.uuid " +
            "WHERE p.user_uuid = :userUuid AND c.uuid = :contactUuid"
    )
    fun observeContact(
        userUuid: String,
        contactUuid: String
    ): Y_2<ContactWithDetails?>

    /**
     * Both statements run in one transaction. Contacts of inactive phone books go first, then the
     * inactive phone books lose their synced_at, so a later activation syncs them afresh.
     */
    @Transaction
    suspend fun clearInactivePhoneBooks() {
        deleteInactiveContacts()
        clearSyncedAt()
    }

    /**
     * Deletes only contacts whose phone book is inactive, not every contact.
     */
    @Query(
        "DELETE FROM phone_book_contacts " +
            "WHERE phone_book_uuid IN (" +
            "SELECT uuid " +
            "FROM phone_books " +
            "WHERE NOT is_active" +
            ")"
    )
    suspend fun deleteInactiveContacts()

    @Query("UPDATE phone_books SET synced_at = NULL WHERE NOT is_active")
    suspend fun clearSyncedAt()

    /**
     * With IGNORE, Room returns one row id per record in input order and -1 for each record whose
     * primary key already exists, which upsert relies on.
     */
    @Insert(entity = PhoneBook::class, onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhoneBooks(phoneBooks: List<PhoneBookRecord>): List<Long>

    /**
     * Records [a, b, c] with insert results [5, -1, 7] send only b to the update; the transaction
     * makes the insert and the update one unit.
     */
    @Transaction
    suspend fun upsert(phoneBooks: List<PhoneBookRecord>) {
        // Try a batch insert
        val insertResults = insertPhoneBooks(phoneBooks)
        // Find the values with conflict
        val toUpdate = mutableListOf<PhoneBookRecord>()
        insertResults.forEachIndexed { index, result ->
            if (result == -1L) {
                toUpdate.add(phoneBooks[index])
            }
        }
        // Skips the update call when every record was new.
        if (toUpdate.isEmpty()) {
            return
        }
        updatePhoneBooks(ArrayList(toUpdate))
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertContacts(contacts: List<Contact>): List<Long>

    @Update(entity = PhoneBook::class)
    suspend fun updatePhoneBooks(phoneBooks: ArrayList<PhoneBookRecord>)

    @Update
    suspend fun updateContacts(contacts: ArrayList<Contact>)

    /**
     * Same insert-then-update pattern as upsert, matched on contactUuid; an existing contact is
     * updated in place, not deleted, so the cascade does not remove its details.
     */
    @Transaction
    suspend fun upsertContacts(contacts: List<Contact>) {
        val insertResults = insertContacts(contacts)

        val toUpdate = mutableListOf<Contact>()
        insertResults.forEachIndexed { index, result ->
            if (result == -1L) {
                toUpdate.add(contacts[index])
            }
        }
        if (toUpdate.isEmpty()) {
            return
        }
        updateContacts(ArrayList(toUpdate))
    }

    /**
     * Details built with id 0 get a fresh id, so IGNORE only skips a detail whose nonzero id
     * already exists.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertContactDetails(contactDetails: List<ContactDetail>): List<Long>

    /**
     * Contacts that hold a type 1 detail with exactly this value.
     */
    @Transaction
    @Query(
        "SELECT c.* FROM phone_book_contacts c JOIN phone_book_contact_details d " +
            "ON c.uuid = d.contact_uuid WHERE d.type_id = 1 AND value = :phoneNumber"
    )
    suspend fun loadContactsWithDetails(phoneNumber: String): List<ContactWithDetails>

    @Query("DELETE FROM phone_book_contacts WHERE uuid IN (:contactUuids)")
    suspend fun deleteContactsByUuids(contactUuids: List<String>)

    @Query("DELETE FROM phone_book_contact_details WHERE contact_uuid IN (:contactUuids)")
    suspend fun deleteDetailsForContacts(contactUuids: List<String>)

    /**
     * Contacts are upserted first so each detail's contactUuid has a parent row, then their old
     * details are deleted and the new ones inserted. A contact with an empty list loses all its
     * details. It runs as one transaction, so a failure in any chunk rolls everything back.
     */
    @Transaction
    suspend fun upsertContactsWithDetails(contactsWithDetails: List<ContactWithDetails>) {
        // chunked(500) caps each batch at 500 items; 1,200 contacts run as batches of 500, 500 and
        // 200.
        contactsWithDetails
            .map { it.contact }
            .chunked(500)
            .forEach { upsertContacts(it) }

        // Runs for every contact in the input, new or existing, removing any details they already
        // had.
        contactsWithDetails
            .map { it.contact.uuid }
            .chunked(500)
            .forEach { deleteDetailsForContacts(it) }

        // flatMap merges the details of all contacts before chunking, so one batch can mix details
        // of several contacts.
        contactsWithDetails
            .flatMap { it.details }
            .chunked(500)
            .forEach { insertContactDetails(it) }
    }
}
