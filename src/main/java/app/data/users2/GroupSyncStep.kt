/*
 * Reconciles the local GaldeRia table with user.huntGroups. It first deletes local rows whose uuid
 * the server no longer lists, then inserts a row for every server group.
 */
package app.data.users2

import api.models.ApiUserObjects
import app.galderia.GaldeRia

class GroupSyncStep(
    private val repo: UserRepository,
    private val userId: String
) : suspend (ApiUserObjects, List<GaldeRia>?) -> Unit {
    override suspend fun invoke(
        user: ApiUserObjects,
        objects: List<GaldeRia>?,
    ) {
        repo.galdeRiaDao.let {
            // A null local list deletes nothing; for local {a,b} and server {b,c}, only a is
            // deleted.
            val deletedCliGroups = when (objects) {
                null -> hashSetOf()
                else -> objects.map { l -> l.uuid }.toMutableSet()
                    .apply { removeAll(user.huntGroups.map { g -> g.uuid }.toSet()) }
            }
            if (deletedCliGroups.isNotEmpty()) {
                it.deleteByUuids(deletedCliGroups)
            }
            val toAdd = mutableListOf(*user.huntGroups.map { g -> GaldeRia(userId, g) }
                .toTypedArray())
            it.insertAll(toAdd)
        }
    }
}
