/*
 * Records a login for the chosen account by its uuid and sets connectState to Success, or to Error
 * carrying the failure's exception.
 */
package app.ui.activation

import app.data.users2.UserAccount
import app.resource.Resource

suspend fun DeviceVerificationViewModel.performUserLogin(userAccount: UserAccount){

    val response = activationRepository.trackLogin(userAccount.uuid)
    response.fold(
        onSuccess = {
            connectState.value = Resource.Success(Unit)
        },
        onFailure = {
            connectState.value = Resource.Error(exception = it)
        }
    )
}
