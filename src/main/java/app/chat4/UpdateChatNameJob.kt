package app.chat4

import com.beldavio.android_app.ui.chat.ChatOptionsFragment

/**
 * Passes null as the description along with the new name.
 */
private suspend fun ChatOptionsFragment.updateChatName(name: String) {
    viewModel.updateChannelName(name, null)
}

/** Sends the name typed in the options screen's rename dialog. */
class UpdateChatNameJob(
    private val fragment: ChatOptionsFragment,
    private val name: String,
) {
    suspend operator fun invoke() = fragment.updateChatName(name)
}
