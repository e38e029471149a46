package com.beldavio.android_app.ui

import app.data.hunt_groups.GlobalSettingRepository

/**
 * The settings part of a signed-in session's start (LaunchActivity): the user's global settings
 * are fetched from the server and then applied to the stored contacts and chats.
 */
object FileConfig {

    suspend fun startSession(userUuid: String, globalSettingRepository: GlobalSettingRepository) {
        globalSettingRepository.getGlobalSettings(userUuid)
        globalSettingRepository.updateChats(userUuid)
    }
}
