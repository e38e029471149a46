package app.calls

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * One row per call for one user. The start column is indexed because history is listed by it,
 * newest first.
 */
@Entity(tableName = "call_history")
data class CallHistory(
    @PrimaryKey val uuid: String,
    @ColumnInfo(name = "user_uuid") val userUuid: String,
    @ColumnInfo(name = "number") val number: String,
    @ColumnInfo(name = "contact_name") val contactName: String?,
    @ColumnInfo(name = "sip_name") val sipName: String?,
    @ColumnInfo(name = "start", index = true) val start: Long,
    @ColumnInfo(name = "duration") val duration: Int,
    @ColumnInfo(name = "type") val type: Int,
)
