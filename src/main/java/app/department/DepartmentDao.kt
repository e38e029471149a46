/*
 * Room access interface for departments and their department_users links. Writes are suspend
 * functions, the observe queries return Flows that emit again when their tables change, and
 * findByUuid is a blocking one-shot read. upsert combines an ignoring insert with an update for
 * the rows that conflicted.
 */
package app.department

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Update
import kotlinx.coroutines.flow.Flow

@Dao
interface DepartmentDao {
    /**
     * With IGNORE, a row whose primary key already exists is skipped and its slot in the returned
     * list holds -1 instead of a row ID.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDepartments(entities: List<Department>): List<Long>

    @Update
    suspend fun updateDepartments(items: ArrayList<Department>)

    // Inserts new rows; rows that already existed (insert returned -1) are updated instead.
    suspend fun upsert(items: List<Department>) {
        val inserted = insertDepartments(items)

        val toUpdate = ArrayList<Department>()
        // Result slots line up with the input list, so the index picks the conflicting item: for
        // input [a, b] returning [7, -1], only b is updated.
        for (index in inserted.indices) {
            if (inserted[index] == -1L) {
                toUpdate.add(items[index])
            }
        }

        // Skips the update call when every row was new.
        if (toUpdate.isEmpty()) {
            return
        }

        updateDepartments(
            toUpdate
        )
    }

    @Query("select * from departments where uuid = :uuid limit 1")
    fun findByUuid(uuid: String): Department?

    @Query("delete from department_users")
    suspend fun clear(): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDepartmentUsers(entities: ArrayList<DepartmentUser>)

    /**
     * Matching department_users rows go too, through the cascading foreign key declared on
     * DepartmentUser.
     */
    @Query("delete from departments where user_uuid = :userUuid")
    suspend fun deleteByUser(userUuid: String): Int

    @Transaction
    @Query("select * from department_users where department_uuid = :departmentUuid")
    fun observeUsers(departmentUuid: String): Flow<List<DepartmentUser>>

    @Transaction
    @Query("select d.* from departments d join department_users u on d.uuid = u.department_uuid where u.uuid = :userUuid")
    fun observeByUserUuid(userUuid: String): Flow<List<Department>>

    @Query("select * from departments where uuid = :uuid limit 1")
    fun observeDepartment(uuid: String): Flow<Department?>

    @Query("select * from departments where user_uuid = :uuid")
    fun observeDepartmentsByUuid(uuid: String): Flow<List<Department>>

    @Query("delete from departments where uuid in (:uuids)")
    suspend fun deleteByUuids(uuids: Set<String>)
}
