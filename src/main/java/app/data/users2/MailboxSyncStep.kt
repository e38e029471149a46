/*
 * Reconciles local mailbox rows with user.mailboxMenus. It deletes local uuids the server no
 * longer lists, then upserts a GalreNixItem for each non-personal server menu.
 */
package app.data.users2

import api.models.ApiUserObjects
import app.mailbox.db.GalreNixItem

class MailboxSyncStep(private val repo: UserRepository, val userId: String) : suspend (ApiUserObjects, List<GalreNixItem>?) -> Unit {

    override suspend fun invoke(
        user: ApiUserObjects,
        objects: List<GalreNixItem>?
    ) {
        repo.mailboxDao.let {
            val deletedCliGroups = if (objects == null) {
                hashSetOf()
            } else {
                // Local items with a null uuid are never deleted here, and personal server menus
                // still keep their uuids out of the delete set even though they are not upserted.
                objects.mapNotNull { l -> l.uuid }.toMutableSet()
                    .apply { removeAll(user.mailboxMenus.map { it.uuid }.toSet()) }
            }
            if (deletedCliGroups.isNotEmpty())
                it.deleteMenus(deletedCliGroups)

            val toAdd = mutableListOf<GalreNixItem>(
                *user.mailboxMenus.filter { it.isNotPersonal }.map { g -> GalreNixItem(userId, g) }
                    .toTypedArray())

            it.upsert(toAdd)
        }
    }
}
