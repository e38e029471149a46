package app.chat4

/**
 * Suspends until the repository call returns and changes no view model state here.
 */
internal suspend fun ChatsViewModel.setChatPinned(
    chatId: String,
    pinned: Boolean
) {
    chatRepository.setChatPinned(chatId, pinned)
}
