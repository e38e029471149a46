/*
 * Logs in with the chosen account's uuid through the view model's repository and writes the
 * outcome to uiState: an Error holding the exception, or a Success of true with an empty account
 * list.
 */
package app.ui.activation

import app.data.users2.UserAccount
import app.resource.Resource

/**
 * Coroutine to perform the user login.
 */
class PerformUserLoginCoroutine(
    private val viewModel: AccountLoginViewModel,
    private val credentials: UserAccount
) : suspend () -> Unit {
    override suspend fun invoke() {
        val result = viewModel.activationRepository.loginWithToken(credentials.uuid)
        if (result.isFailure) {
            viewModel.uiState.value = Resource.Error(result.exceptionOrNull())
        } else {
            viewModel.uiState.value = Resource.Success(Pair(true, emptyList()))
        }
    }
}
