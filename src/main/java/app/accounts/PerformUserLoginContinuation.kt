package app.accounts

import app.data.users2.UserAccount
import app.data.users2.UserAccount as SelectedActivation
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

/**
 * Logs in with the account uuid. On success it publishes a Pair of true (signed in) and an empty
 * SelectedActivation list.
 */
suspend fun performUserLogin(viewModel: SecondaryLoginViewModel, userLoginRequest: UserAccount) {
    val result = viewModel.activationRepository.loginWithToken(userLoginRequest.uuid)
    if (result.isFailure) {
        viewModel.setLoginState(Resource.Error(exception = result.exceptionOrNull()))
    } else {
        viewModel.setLoginState(Resource.Success(Pair(true, emptyList<SelectedActivation>())))
    }

}

/** The picked account's login as the secondary login screen launches it in the view model's scope. */
class PerformUserLoginContinuation(
    private val viewModel: SecondaryLoginViewModel,
    private val account: UserAccount
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = performUserLogin(viewModel, account)
}
