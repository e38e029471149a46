/*
 * Immutable chat-list state with loading and searching flags, an optional error and the chats.
 */
package app.chat4

data class ChatsState(
    val isLoading: Boolean = false,
    val isSearching: Boolean = false,
    val error: Throwable? = null,
    val chats: List<ChatUiModel> = emptyList(),
)
