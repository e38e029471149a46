/*
 * Fetches the next page of up to 50 messages at the given offset, keeping the view model's
 * loadingMore flag true only while the call runs. A failed fetch is logged and, like a page with
 * no messages, sets endReached.
 */
package app.chat4

import app.chat2.Logger2

class LoadMoreTask(
    private val viewModel: ChatViewModel,
    private val offset: Int,
) {
    suspend fun invoke() {
        viewModel.loadingMore.value = true

        try {
            val result =
                viewModel.chatRepository.fetchChatMessages(
                    chatId = viewModel.localUserId,
                    chatType = viewModel.chatType,
                    threadId = viewModel.chatId,
                    size = 50,
                    offset = offset,
                    marker = null,
                    after = null,
                )
            if (result.isFailure) {
                Logger2.e("ChatViewModel", "loadMore(${viewModel.chatId}): ${result.exceptionOrNull()}")
                viewModel.endReached.value = true
            } else if (result.getOrNull()?.getMessages().isNullOrEmpty())
                viewModel.endReached.value = true
        } finally {
            // This sits in finally so loadingMore is cleared even when the fetch throws.
            viewModel.loadingMore.value = false

        }
    }
}
