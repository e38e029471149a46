package app.data.users2

import androidx.room.Dao
import androidx.room.Delete
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
abstract class UserDao {

    // Primary upsert for ONE user:
    // Strategy: try INSERT; if it fails (conflict), then UPDATE.
    @Transaction
    open suspend fun upsertUser(user: UserAccount) {
        val rowId = insertUser(user)
        // With IGNORE, a conflicting insert returns -1 instead of throwing, so the existing row is
        // updated instead.
        if (rowId == -1L) {
            // No insert → conflict
            if (user.id == 0) {
                // get back the stored user's id for the update
                user.id = findUserById(user.uuid)?.id ?: 0
            }
            updateUser(user)
        }
    }

    // Batch upsert for MANY users.
    // Strategy: INSERT all; then UPDATE only those whose insert returned -1 (conflict).
    @Transaction
    open suspend fun upsertUsers(users: List<UserAccount>) {
        val rowIds = insertUsers(users)
        // Room returns one row id per input, in order, so index i tells whether users[i]
        // conflicted.
        val toUpdate = users.filterIndexed { i, _ -> rowIds[i] == -1L }
        // get back the stored users' ids for the update
        toUpdate.forEach { user ->
            if (user.id == 0) {
                user.id = findUserById(user.uuid)?.id ?: 0
            }
        }
        // Skips the update call when every user was newly inserted.
        if (toUpdate.isNotEmpty()) {
            updateUsers(toUpdate)
        }
    }

    // Insert an account; returns the new rowId, or -1 if conflict (duplicate).
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertUser(user: UserAccount): Long

    // Update an account; returns number of rows affected.
    @Update(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun updateUser(user: UserAccount): Int

    // Batch insert; each element: rowId or -1 if conflict.
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    abstract suspend fun insertUsers(users: List<UserAccount>): List<Long>

    // Batch update; returns number of rows affected.
    @Update(onConflict = OnConflictStrategy.ABORT)
    abstract suspend fun updateUsers(users: List<UserAccount>): Int

    /**
     * Despite the parameter name, this matches on uuid, not on _id.
     */
    @Query("SELECT * FROM users WHERE uuid = :id")
    abstract suspend fun findUserById(id: String): UserAccount?

    @Query("SELECT * FROM users")
    abstract suspend fun getAllUsers(): List<UserAccount>

    /**
     * Room re-emits a fresh list whenever the users table changes.
     */
    @Query("SELECT * FROM users")
    abstract fun observeAllUsers(): Flow<List<UserAccount>>

    @Transaction
    @Query("SELECT * FROM users WHERE uuid = :id LIMIT 1")
    abstract fun observeUserById(id: String): Flow<UserAndSettings?>

    /**
     * Unlike the other lookups, this is not suspend, so Room rejects calling it on the main thread
     * by default.
     */
    @Query("SELECT * FROM users WHERE uuid = :id")
    abstract fun getUserById(id: String): UserAccount?

    @Query("SELECT * FROM users WHERE username = :key")
    abstract fun getUserByKey(key: String): UserAccount?

    @Query("DELETE FROM users WHERE uuid IN (:ids)")
    abstract suspend fun deleteUsersByIds(ids: Set<String>)

    /**
     * No ORDER BY, so which stored user comes back is unspecified.
     */
    @Query("SELECT * FROM users LIMIT 1")
    abstract suspend fun getFirstUser(): UserAccount?

    @Query("SELECT * FROM users WHERE uuid = :id")
    abstract fun observeUser(id: String): Flow<UserAccount?>

    @Query("UPDATE users SET available_in_call_queues = :enabled WHERE uuid = :id")
    abstract suspend fun setAvailableInCallQueues(id: String, enabled: Boolean)

    @Query("UPDATE users SET avatar = :avatar WHERE uuid = :id")
    abstract suspend fun setAvatar(id: String, avatar: String?)

    @Query("UPDATE users SET call_handling_enabled = :enabled WHERE uuid = :id")
    abstract suspend fun setGalreNixEnabled(id: String, enabled: Boolean)

    @Query("UPDATE users SET recording = :enabled WHERE uuid = :id")
    abstract suspend fun setRecording(id: String, enabled: Boolean)

    @Delete
    abstract suspend fun deleteUser(user: UserAccount)

    @Query("SELECT * from users where device_uuid = :deviceUuid LIMIT 1")
    abstract suspend fun getUserByDeviceUuid(deviceUuid: String): UserAccount?
}
