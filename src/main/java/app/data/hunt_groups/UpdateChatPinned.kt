/*
 * Passes the lowercased type-4 setting uuids for chatId to chatDao.updatePinned.
 */
package app.data.hunt_groups

suspend fun GlobalSettingRepository.updateChatPinned(chatId: String) {
    val unpinned = globalSettingDao.getSettingsByType(4, chatId).mapNotNull { it.dataUuid }.map { it.lowercase() }
    chatDao.updatePinned(unpinned)
}
