/*
 * Room entity linking users to departments, one row per user and department pair as fixed by the
 * composite primary key; deleting a department cascades to its rows here. The id column is not
 * part of the key.
 */
package app.department

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.ForeignKey

@Entity(
    tableName = "department_users",
    primaryKeys = ["user_uuid", "department_uuid"],
    foreignKeys = [
        ForeignKey(
            entity = Department::class,
            parentColumns = ["uuid"],
            childColumns = ["department_uuid"],
            onDelete = ForeignKey.CASCADE,
        ),
    ],
)
data class DepartmentUser(
    @ColumnInfo(name = "id")
    @JvmField val id: Int,
    @ColumnInfo(name = "user_uuid", index = true)
    @JvmField val uuid: String,
    @ColumnInfo(name = "department_uuid", index = true)
    @JvmField val departmentUuid: String,
)
