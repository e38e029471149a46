package app.data.hunt_groups

/**
 * The global settings of each user (table global_settings); GlobalSettingDaoImpl implements it.
 */
interface SettingsDataSource {
    suspend fun loadSettings(userUuid: String): List<SettingEntry>

    suspend fun getSettingsByType(itemType: Int, userUuid: String): List<SettingEntry>

    suspend fun insertSetting(setting: SettingEntry)

    suspend fun insertSettings(settings: List<SettingEntry>)

    suspend fun deleteSetting(userUuid: String, itemType: Int, dataUuid: String)

    suspend fun deleteSettings(userUuid: String)
}
