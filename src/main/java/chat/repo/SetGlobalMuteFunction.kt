/*
 * Mutes or unmutes a chat by adding or removing, in the global setting repository, a SettingEntry
 * carrying the constant 5 and the settingId.
 */
package chat.repo

import app.data.hunt_groups.SettingEntry
import kotlinx.coroutines.CoroutineScope

internal class SetGlobalMuteFunction(
    private val mute: Boolean,
    private val repository: ChatRepository,
    private val chatId: String,
    private val settingId: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        if (mute) {
            repository.globalSettingRepository.addSetting(chatId, SettingEntry(0, 5, settingId, null, chatId))
        } else {
            // Removal passes the same chatId, 5 and settingId that the added entry carries.
            repository.globalSettingRepository.removeSetting(chatId, 5, settingId)
        }
    }
}
