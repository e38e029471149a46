package app.callerid

internal suspend fun CallSettingsViewModel.updateAvailableInCallQueues(
    availableInCallQueues: Boolean,
) {
    // Returns without doing anything when no user is active.
    val userId = userRepository.preferences.getUserUuid() ?: return
    userRepository.removeUser(userId, availableInCallQueues)
}

/** The coroutine that ToggleSettingAction launches: [updateAvailableInCallQueues] on its view model. */
internal suspend fun UpdateAvailableInCallQueuesJob(viewModel: CallSettingsViewModel, value: Boolean) = viewModel.updateAvailableInCallQueues(value)
