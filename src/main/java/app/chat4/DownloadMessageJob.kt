/*
 * Downloads one message's file through the repository, using the view model's shared
 * downloadingIds set so that an id already in the set is skipped rather than fetched twice.
 */
package app.chat4

import kotlinx.coroutines.flow.update

class DownloadMessageJob(
    private val viewModel: ChatViewModel,
    private val messageId: String
) {
    suspend operator fun invoke() {

        // Check if already downloading
        val downloading = viewModel.downloadingIds

        if (messageId in downloading.value) return

        // Mark as downloading
        downloading.update { it + messageId }

        try {
            viewModel.chatRepository.downloadMessageFile(
                viewModel.localUserId,
                messageId
            )
        } finally {
            // This runs in finally, so the id is cleared even when the download throws, and a
            // failed download does not leave the message marked as in progress.
            downloading.update { it - messageId }
        }
    }
}
