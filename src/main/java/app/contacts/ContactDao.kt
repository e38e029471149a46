package app.contacts

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import androidx.room.Transaction
import kotlinx.coroutines.flow.Flow

@Dao
interface ContactDao {
    @Query("update contacts set name = :value where uuid = :uuid")
    suspend fun updateDisplayName(uuid: String, value: String)

    @Insert
    suspend fun insertAll(entities: List<ContactEntity>)

    @Query("delete from ${DatabaseTable.PREFIX}contacts where userUuid = :userUuid")
    suspend fun deleteContactsForUser(userUuid: String)

    /**
     * Delete and insert commit together, so observers never see the user's list emptied in
     * between; an empty list leaves no rows.
     */
    @Transaction
    suspend fun replaceContacts(userUuid: String, contacts: List<ContactEntity>) {
        deleteContactsForUser(userUuid)
        insertAll(contacts)
    }

    @Transaction
    suspend fun updateAllForUser(userUuid: String, contacts: List<ContactEntity>) {
        deleteContactsForUser(userUuid)
        insertAll(contacts)
    }

    /**
     * SQLite's default binary collation puts uppercase first, so "Zoe" precedes "adam".
     */
    @Query("select * from ${DatabaseTable.PREFIX}contacts where userUuid = :userUuid order by name")
    fun observeContactsForUser(userUuid: String): Flow<List<ContactEntity>>

    @Query("select * from ${DatabaseTable.PREFIX}contacts where userUuid = :userUuid order by name")
    fun observeContactsFlow(userUuid: String): Flow<List<ContactEntity>>

    @Query("select * from ${DatabaseTable.PREFIX}contacts where uuid = :uuid")
    fun getContact(uuid: String): ContactEntity?
}
