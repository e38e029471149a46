/*
 * Room query result that embeds a user's columns and fills both SyncEntry fields from rows whose
 * userId matches the user's _id; UserDao.observeUserById emits it.
 */
package app.data.users2

import androidx.room.Embedded
import androidx.room.Relation
import app.data.notifications.SyncEntry

class UserAndSettings(
    @Embedded
    val user: UserAccount,
    @Relation(
        parentColumn = "_id",
        entityColumn = "userId",
    )
    val callSettings: SyncEntry?,
    @Relation(
        parentColumn = "_id",
        entityColumn = "userId",
    )
    val recordingSettings: SyncEntry?,
)
