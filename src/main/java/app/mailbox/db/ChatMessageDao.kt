package app.mailbox.db

import kotlinx.coroutines.flow.Flow

/**
 * The mailbox menus of each user (table mailbox_menus); MailboxMenuDaoImpl implements it.
 */
interface ChatMessageDao {

    fun observeMenusByUser(userUuid: String): Flow<List<GalreNixItem>>

    suspend fun getMenu(userUuid: String, uuid: String): GalreNixItem?

    suspend fun insertMenus(menus: List<GalreNixItem>): List<Long>

    suspend fun updateMenus(menus: ArrayList<GalreNixItem>)

    suspend fun deleteMenus(uuids: Set<String>)

    suspend fun deleteMenusForUser(userUuid: String)

    suspend fun upsert(menus: List<GalreNixItem>) {
        // A row id of -1 means the insert was ignored, so that menu is updated instead.
        val rowIds = insertMenus(menus)
        val updates = ArrayList<GalreNixItem>()
        rowIds.forEachIndexed { index, rowId ->
            if (rowId == -1L) updates.add(menus[index])
        }
        if (updates.isEmpty()) return
        updateMenus(updates)
    }
}
