package app.meet

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

/**
 * id is the generated key members link to; userUuid ties each row to one account.
 */
@Entity(tableName = "Meeting_Table")
data class MeetingRoom (

    val userUuid: String,
    val uuid: String,
    val name: String,
    val customUrl: String?,
    val description: String?,
    val password: String?,
    val isOpen: Boolean,
    val forceWaitingRoom: Boolean,
    val forcePassword: Boolean,
    val showToAll: Boolean,
    val muteOnEntry: Boolean,
    val adminCanMute: Boolean,
    val syncedAt: Instant,
    @PrimaryKey(autoGenerate = true)
    val id: Int,
)
