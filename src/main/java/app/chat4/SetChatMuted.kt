/*
 * Mutes or unmutes one chat through the repository, then launches a detached IO job that applies
 * the setting globally using the local user's uuid. The function returns before that job finishes.
 */
package app.chat4

import chat.repo.SetGlobalMuteFunction
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

internal suspend fun ChatsViewModel.setChatMuted(
    chatId: String,
    duration: String,
    muted: Boolean
) {
    if (muted) {
        chatRepository.muteChat(chatId, duration)
    } else {
        chatRepository.unmuteChat(chatId, duration)
    }
    CoroutineScope(Dispatchers.IO).launch {
        // If no local user is stored, the global step is skipped.
        val userAccount = userRepository.getLocalUser() ?: return@launch
        CoroutineScope(Dispatchers.IO).launch {
            SetGlobalMuteFunction(
                muted,
                chatRepository,
                chatId = userAccount.uuid,
                duration
            ).invoke(this)
        }
    }
}
