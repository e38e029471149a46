/*
 * Reconciles local sounds with user.sounds. It deletes local uuids the server no longer lists,
 * then upserts a Sound for every server entry.
 */
package app.data.users2

import api.models.ApiUserObjects
import app.data.contacts.Sound

class SoundSyncStep(private val repo: UserRepository, val userId: String) : suspend (ApiUserObjects, List<Sound>?) -> Unit {

    override suspend fun invoke(
        user: ApiUserObjects,
        objects: List<Sound>?
    ) {
        repo.soundDao.let {
            // A null local list skips deletion; local {a,b} against server {b,c} deletes only a.
            val deletedCliGroups = if (objects == null) {
                hashSetOf()
            } else {
                objects.map { l -> l.uuid }.toMutableSet()
                    .apply { removeAll(user.sounds.map { it.uuid }.toSet()) }
            }
            if (deletedCliGroups.isNotEmpty())
                it.deleteByUuids(deletedCliGroups)

            val soundsToCreate = user.sounds.map { Sound(userId, it) }
            it.upsert(soundsToCreate)
        }
    }
}
