/*
 * A stored meeting room row, tagged with the owning user's uuid and the time it was synced. Room
 * generates id on insert, and members point at that id through roomId.
 */
package app.meet

import androidx.room.Entity
import androidx.room.PrimaryKey
import java.time.Instant

@Entity(tableName = "meeting_rooms")
data class MeetingRoom (

    @JvmField val userUuid: String,
    @JvmField val uuid: String,
    @JvmField val name: String,
    @JvmField val customUrl: String?,
    @JvmField val description: String?,
    @JvmField val password: String?,
    @JvmField val isOpen: Boolean,
    @JvmField val forceWaitingRoom: Boolean,
    @JvmField val forcePassword: Boolean,
    @JvmField val showToAll: Boolean,
    @JvmField val muteOnEntry: Boolean,
    @JvmField val adminCanMute: Boolean,
    @JvmField val syncedAt: Instant,
    @PrimaryKey(autoGenerate = true)
    @JvmField val id: Int,
)
