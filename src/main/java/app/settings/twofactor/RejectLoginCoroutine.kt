/*
 * Rejects the pending login, then closes the host activity whatever result comes back.
 */
package app.settings.twofactor

internal suspend fun TwoFactorAuthFragment.rejectLoginCoroutine() {
    showLoading()

    viewModel.rejectLogin()
    requireActivity().finish()
}
