/*
 * Room DAO over call_history: a per-user query that re-emits when the table changes, an insert,
 * and a delete by row uuid.
 */
package app.calls

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.Query
import kotlinx.coroutines.flow.Flow as Y_2

@Dao
interface CallHistoryDao {

    @Query("""
        SELECT * from call_history
        WHERE user_uuid = :userUuid
        ORDER BY start DESC
    """)
    fun observeCalls(userUuid: String): Y_2<List<CallHistory>>

    /**
     * Returns the new SQLite rowId; it is not suspending, so callers must run it off the main
     * thread.
     */
    @Insert
    fun insert(callHistory: CallHistory): Long

    @Query("DELETE FROM call_history WHERE uuid = :uuid")
    suspend fun deleteCall(uuid: String)
}
