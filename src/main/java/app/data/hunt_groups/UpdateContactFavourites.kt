/*
 * Sends the lowercased type-3 setting uuids for chatId to each favourites table.
 */
package app.data.hunt_groups

suspend fun GlobalSettingRepository.updateContactFavourites(chatId: String) {
    val favourites = globalSettingDao.getSettingsByType(3, chatId).mapNotNull { it.dataUuid }.map { it.lowercase() }
    contactDao.updateFavourites(chatId, favourites)
    galdeRiaDao.updateFavourites(chatId, favourites)
    tenantDao.updateFavourites(chatId, favourites)
    // Unlike the other three updates, this one takes no chatId.
    phonebookDao.updateFavourites(favourites)
}
