/*
 * Supplies a flow of the user's Sound rows observed through repo.soundDao.
 */
package app.data.users2

import app.data.contacts.Sound
import kotlinx.coroutines.flow.Flow

class SoundLookup(val repo: UserRepository, val userId: String) : () -> Flow<List<Sound>> {
    override fun invoke(): Flow<List<Sound>> {
        return repo.soundDao.observeSounds(userId)
    }
}
