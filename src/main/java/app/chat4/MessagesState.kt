package app.chat4

/**
 * UI state for the messages list
 */
data class MessagesState(
    val isLoading: Boolean = false,
    val isSearching: Boolean = false,
    val error: Throwable? = null,
    val messages: List<MessageUiModel> = emptyList()
)
