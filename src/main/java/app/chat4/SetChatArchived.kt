/*
 * Suspends while the repository's chat notification setting takes the archived flag.
 */
package app.chat4

internal suspend fun ChatsViewModel.setChatArchived(
    chatId: String,
    archived: Boolean
) {
    chatRepository.setChatNotifications(chatId, archived)
}
