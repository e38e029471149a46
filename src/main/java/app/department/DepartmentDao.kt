package app.department

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query
import androidx.room.Transaction
import androidx.room.Upsert
import kotlinx.coroutines.flow.Flow

@Dao
interface DepartmentDao {
    /**
     * With IGNORE, existing rows stay untouched and their entry in the returned id list is -1,
     * which upsert relies on.
     */
    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDepartments(entities: List<Department>): List<Long>

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertUsers(items: ArrayList<DepartmentUser>)

    @Upsert
    suspend fun insertOrUpdate(items: ArrayList<Department>)

    // Inserts new rows; rows that already existed (insert returned -1) are updated instead.
    suspend fun upsert(items: List<Department>) {
        // Returned ids line up with items by index, so each -1 maps back to its item.
        val inserted = insertDepartments(items)

        val toUpdate = ArrayList<Department>()
        for (index in inserted.indices) {
            if (inserted[index] == -1L) {
                toUpdate.add(items[index])
            }
        }

        // Every row was new, so no second write is needed.
        if (toUpdate.isEmpty()) {
            return
        }

        insertOrUpdate(
            toUpdate
        )
    }

    /**
     * Unlike most methods here, this is a blocking call. It returns null when no row matches.
     */
    @Query("select * from departments where uuid = :uuid limit 1")
    fun findByUuid(uuid: String): Department?

    @Query("select count(*) from departments")
    suspend fun count(): Int

    @Insert(onConflict = OnConflictStrategy.IGNORE)
    suspend fun insertDepartmentUsers(entities: ArrayList<DepartmentUser>)

    @Query("delete from department_users where department_uuid in (:departmentUuid)")
    suspend fun deleteDepartmentsByUser(departmentUuid: String): Int

    /**
     * The Flow emits a new list whenever either joined table changes.
     */
    @Transaction
    @Query("select * from users inner join department_users on department_users.user_uuid = users.uuid where department_users.department_uuid = :departmentUuid")
    fun observeUsers(departmentUuid: String): Flow<List<User>>

    @Transaction
    @Query("select * from departments inner join department_users on department_users.department_uuid = departments.uuid where department_users.user_uuid = :userUuid")
    fun observeByUserUuid(userUuid: String): Flow<List<Department>>

    @Query("select * from departments where uuid = :uuid")
    fun observeDepartment(uuid: String): Flow<Department?>

    @Query("select * from departments where uuid in (:uuid)")
    fun observeDepartmentsByUuid(uuid: String): Flow<List<Department>>

    @Query("delete from departments where uuid in (:uuids)")
    suspend fun deleteDepartments(uuids: Set<String>)
}
