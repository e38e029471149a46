package app.accounts

import kotlinx.coroutines.flow.update

/**
 * Sets the chat status of the user with [userUuid] and, on success, triggers a refresh of the
 * account UI state.
 */
suspend fun updateUserChatStatusCoroutine(
    viewModel: AccountViewModel,
    userUuid: String,
    status: String
) {
    val result = viewModel.userRepository.updateUserChatStatus(userUuid, status)
    // Bumping refreshTrigger makes uiState refetch presence. On failure the state is left
    // unchanged.
    if (result.isSuccess) viewModel.refreshTrigger.update { it + 1 }
}
