/*
 * Room table row for call_history: one record per call, keyed by a string uuid and tied to its
 * user through user_uuid.
 */
package app.calls

import androidx.room.ColumnInfo
import androidx.room.Entity
import androidx.room.PrimaryKey

/**
 * Only start is indexed, which serves the start-ordered query in CallHistoryDao; contactName and
 * sipName are the only nullable columns.
 */
@Entity(tableName = "call_history")
data class CallHistory(
    @PrimaryKey @JvmField val uuid: String,
    @ColumnInfo(name = "user_uuid") @JvmField val userUuid: String,
    @ColumnInfo(name = "number") @JvmField val number: String,
    @ColumnInfo(name = "contact_name") @JvmField val contactName: String?,
    @ColumnInfo(name = "sip_name") @JvmField val sipName: String?,
    @ColumnInfo(name = "start", index = true) @JvmField val start: Long,
    @ColumnInfo(name = "duration") @JvmField val duration: Int,
    @ColumnInfo(name = "type") @JvmField val type: Int,
)
