package app.data.hunt_groups

/**
 * The third of updateChats' tasks: applies the muted chats (setting type 5, as SetGlobalMuteFunction
 * stores them) to chat_groups.is_muted.
 */
suspend fun GalreNixUiState(globalSettingsRepository: GlobalSettingRepository, tenantId: String) {
    val muted = globalSettingsRepository.globalSettingDao.getSettingsByType(5, tenantId).mapNotNull { it.dataUuid }
    globalSettingsRepository.chatDao.updateMuted(muted)
}
