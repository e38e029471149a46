package app.phonebook

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import tc.Y_2

@Dao
interface PhoneBookDao {
    @Transaction
    @Query(
        "SELECT * FROM phone_book pb " +
            "WHERE pb.userUuid = :userUuid " +
            "AND pb.isActive = 1 " +
            "ORDER BY pb.lastUpdated ASC"
    )
    /**
     * SQLite sorts NULL lastUpdated values first in ascending order.
     */
    fun observeActivePhoneBooks(userUuid: String): Y_2<List<PhoneBook>>

    @Transaction
    @Query(
        "SELECT * FROM phone_book pb " +
            "WHERE pb.userUuid = :userUuid " +
            "ORDER BY pb.lastUpdated ASC"
    )
    /**
     * Includes inactive phone books, unlike observeActivePhoneBooks.
     */
    fun observePhoneBooks(userUuid: String): Y_2<List<PhoneBook>>

    @Update
    suspend fun updatePhoneBook(phoneBook: PhoneBook): Int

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
     * Matches on phoneBookUuid only, for any user.
     */
    @Query("UPDATE phone_book SET isActive = 0 WHERE phoneBookUuid IN (:phoneBookUuids)")
    suspend fun deactivatePhoneBooks(phoneBookUuids: Set<String>)

    @Transaction
    @Query(
        "SELECT DISTINCT c.* FROM contact c " +
            "JOIN phone_book pb " +
            "ON pb.phoneBookUuid = c.phoneBookUuid " +
            "WHERE pb.userUuid = :userUuid AND pb.isActive = 1 " +
            "ORDER BY c.nickname ASC"
    )
    fun observeContactsWithDetails(userUuid: String): Y_2<List<ContactWithDetails>>

    @Query(
        "SELECT DISTINCT c.* FROM contact c " +
            "JOIN phone_book pb " +
            "ON pb.phoneBookUuid = c.phoneBookUuid " +
            "WHERE c.phoneBookUuid = :phoneBookUuid " +
            "AND pb.userUuid = :userUuid " +
            "AND pb.isActive = 1 " +
            "AND c.isDeleted = 0 " +
            "ORDER BY c.nickname ASC"
    )
    fun observeContactsOfPhoneBook(
        userUuid: String,
        phoneBookUuid: String
    ): Y_2<List<Contact>>

    /**
     * Both deletes run in one transaction. Contacts outside active phone books go first, then the
     * inactive phone books.
     */
    @Transaction
    suspend fun clearInactivePhoneBooks() {
        clearAllContacts()
        clearInactivePhoneBooksSuspend()
    }

    /**
     * Deletes only contacts whose phone book is inactive or missing, not every contact.
     */
    @Query(
        "DELETE FROM contact " +
            "WHERE phoneBookUuid NOT IN (" +
            "SELECT phoneBookUuid " +
            "FROM phone_book pb " +
            "WHERE isActive = 1" +
            ")"
    )
    suspend fun clearAllContacts()

    @Query("DELETE FROM phone_book WHERE isActive = 0")
    suspend fun clearInactivePhoneBooksSuspend()

    /**
     * Existing rows are left untouched, and the result holds -1 at each skipped index.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhoneBooks(phoneBooks: ArrayList<PhoneBookRecord>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertPhoneBooks(phoneBooks: List<PhoneBook>): List<Long>

    /**
     * Uses insert-then-update. Results [5, -1, 7] mean only phoneBooks[1] already existed, so only
     * that one is updated.
     */
    suspend fun upsert(phoneBooks: List<PhoneBook>) {
        // Try a batch insert
        val insertResults = insertPhoneBooks(phoneBooks)
        // Find the values with conflict
        val toUpdate = mutableListOf<PhoneBook>()
        insertResults.forEachIndexed { index, result ->
            if (result == -1L) {
                toUpdate.add(phoneBooks[index])
            }
        }
        if (toUpdate.isEmpty()) {
            return
        }
        updatePhoneBooks(ArrayList(toUpdate))
    }

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertContacts(contacts: List<Contact>): List<Long>

    @Insert
    suspend fun insertContacts(contacts: ArrayList<Contact>)

    @Update
    suspend fun updatePhoneBooks(phoneBooks: ArrayList<PhoneBook>)

    @Update
    suspend fun updateContacts(contacts: ArrayList<Contact>)

    /**
     * Uses the same insert-then-update scheme as upsert, applied to contacts.
     */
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

    @Insert
    suspend fun insertContactDetails(contactDetails: List<ContactDetail>)

    @Query("DELETE FROM detail WHERE contactUuid IN (:contactUuids)")
    suspend fun deleteContactDetailsByUuids(contactUuids: List<String>)

    @Transaction
    @Query(
        "SELECT DISTINCT c.* FROM contact c " +
            "JOIN phone_book pb " +
            "ON pb.phoneBookUuid = c.phoneBookUuid " +
            "WHERE pb.userUuid = :userUuid AND pb.isActive = 1 " +
            "ORDER BY c.nickname ASC"
    )
    suspend fun loadContactsWithDetails(userUuid: String): List<ContactWithDetails>

    @Query("DELETE FROM contact WHERE contactUuid IN (:contactUuids)")
    suspend fun deleteContactsByUuids(contactUuids: List<String>): Int

    /**
     * This is a soft delete: the row stays, but queries that filter on isDeleted = 0 skip it.
     */
    @Query("UPDATE contact SET isDeleted = 1 WHERE contactUuid = :contactUuid")
    suspend fun markContactDeleted(contactUuid: String): Int

    @Query("DELETE FROM detail WHERE contactUuid IN (:contactUuids)")
    suspend fun deleteDetailsForContacts(contactUuids: List<String>)

    /**
     * Contacts must exist before their details because of the foreign key. Chunks of 500 keep each
     * batch and IN list under SQLite's bound-variable limit.
     */
    suspend fun upsertContactsWithDetails(contactsWithDetails: List<ContactWithDetails>) {
        contactsWithDetails
            .map { it.contact }
            .chunked(500)
            .forEach { upsertContacts(it) }

        // Removes the stored details of every listed contact, even one given no new details. This
        // means each contact ends up with only the details passed in.
        contactsWithDetails
            .map { it.contact.uuid }
            .chunked(500)
            .forEach { deleteDetailsForContacts(it) }

        contactsWithDetails
            .flatMap { it.details }
            .chunked(500)
            .forEach { insertContactDetails(it) }
    }

    /**
     * The LEFT JOIN keeps phone books with no contacts and counts them as 0. Deleted contacts are
     * filtered in the ON clause, so they don't drop the phone book row. Inactive phone books are
     * included.
     */
    @Query(
        "SELECT pb.phoneBookUuid, pb.name, pb.lastUpdated, pb.isActive, COUNT(c.contactUuid) " +
            "AS numberOfContacts " +
            "FROM phone_book pb " +
            "LEFT JOIN contact c ON pb.phoneBookUuid = c.phoneBookUuid " +
            "AND c.isDeleted = 0 " + "WHERE pb.userUuid = :userUuid " +
            "GROUP BY pb.phoneBookUuid"
    )
    fun queryPhoneBookSummaries(userUuid: String): Y_2<List<PhoneBookSummary>>

    /**
     * Contacts marked deleted are still counted.
     */
    @Query(
        "SELECT COUNT(DISTINCT c.contactUuid) FROM contact c " +
            "JOIN phone_book pb " +
            "ON pb.phoneBookUuid = c.phoneBookUuid " +
            "WHERE pb.userUuid = :userUuid AND pb.isActive = 1"
    )
    fun countContacts(userUuid: String): Y_2<Int>
}
