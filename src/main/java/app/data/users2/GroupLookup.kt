package app.data.users2

import app.mailbox.db.GalreNixItem
import kotlinx.coroutines.flow.Flow

/**
 * Reads from mailboxDao, emitting GalreNixItem lists for userId.
 */
class GroupLookup(val repo: UserRepository, val userId: String) : () -> Flow<List<GalreNixItem>> {
    override fun invoke(): Flow<List<GalreNixItem>> {
        return repo.mailboxDao.observeMenusByUser(userId)
    }
}
