/*
 * Room access to the contacts table, with most queries scoped by the owning user's uuid. The
 * observe methods return Flows that re-query when the table changes, and updateAllForUser replaces
 * a user's whole list in one transaction.
 */
package app.contacts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao {
    /**
     * Both uuids must match, so another user's contact gives null.
     */
    @Query("select * from contacts where user_uuid = :userUuid and uuid = :uuid limit 1")
    suspend fun findContact(userUuid: String, uuid: String): ContactEntity?

    @Insert
    suspend fun insertAll(entities: List<ContactEntity>)

    @Query("delete from contacts where user_uuid = :userUuid")
    suspend fun deleteContactsForUser(userUuid: String)

    /**
     * Sets favourite on exactly the listed contacts of the user and clears it on the others.
     */
    @Query("update contacts set favourite = uuid in (:favourites) where user_uuid = :userUuid")
    suspend fun updateFavourites(userUuid: String, favourites: List<String>): Int

    @Transaction
    suspend fun updateAllForUser(userUuid: String, contacts: List<ContactEntity>) {
        deleteContactsForUser(userUuid)
        insertAll(contacts)
    }

    @Query("select * from contacts where user_uuid = :userUuid order by name")
    fun observeContactsForUser(userUuid: String): Flow<List<ContactEntity>>

    /**
     * Matches uuid alone, across all users; at most one row returns.
     */
    @Query("select * from contacts where uuid = :uuid limit 1")
    fun observeContactsFlow(uuid: String): Flow<ContactEntity?>

    @Query("select * from contacts where uuid = :uuid limit 1")
    fun getContact(uuid: String): ContactEntity?

    @Query("select * from contacts where user_uuid = :userUuid order by name")
    suspend fun getContacts(userUuid: String): List<ContactEntity>
}
