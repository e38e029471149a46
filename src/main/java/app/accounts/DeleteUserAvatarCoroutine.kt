package app.accounts

/**
 * Deletes the avatar picture of the account with the given [userUuid].
 */
suspend fun deleteUserAvatarCoroutine(viewModel: AccountViewModel, userUuid: String) {
    // Any exception from the repository propagates to the caller, and the result is discarded.
    viewModel.userRepository.deleteAvatar(userUuid)
}
