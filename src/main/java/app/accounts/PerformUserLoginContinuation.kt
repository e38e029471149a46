package app.accounts

import app.data.users2.UserAccount
import app.resource.Resource

/**
 * Logs in with the account uuid. On success it publishes a Pair of the token result and an empty
 * SelectedActivation list.
 */
suspend fun performUserLogin(viewModel: SecondaryLoginViewModel, userLoginRequest: UserAccount) {
    val result = viewModel.activationRepository.loginWithToken(userLoginRequest.uuid)
    if (result.isFailure) {
        viewModel.setLoginState(Resource.Error(exception = result.exceptionOrNull()))
    } else {
        viewModel.setLoginState(Resource.Success(Pair(result.getOrThrow(), emptyList<SelectedActivation>())))
    }

}
