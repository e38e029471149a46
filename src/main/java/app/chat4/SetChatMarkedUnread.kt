/*
 * Suspends while the repository sets or clears the chat's marked-unread flag.
 */
package app.chat4

internal suspend fun ChatsViewModel.setChatMarkedUnread(
    chatId: String,
    unread: Boolean
) {
    chatRepository.setChatMarkedUnread(chatId, unread)
}
