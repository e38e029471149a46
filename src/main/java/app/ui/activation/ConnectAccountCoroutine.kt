/*
 * Sends the join request through markPendingApproval and publishes the outcome in connectState. On
 * failure it first passes the exception to UnitConverters.log under the
 * AccountCompanyCodeViewModel tag, then sets Error.
 */
package app.ui.activation

import activation.coroutines.ActivationRepository
import app.data.users2.UnitConverters
import app.request.CodeNameEmailRequest
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow

suspend fun connectAccount(activationRepository: ActivationRepository, connectState: MutableStateFlow<Resource<Any?, Boolean>>, request: CodeNameEmailRequest) {
    activationRepository.markPendingApproval(request).fold(onSuccess = {
        connectState.value = Resource.Success(it)
    }, onFailure = {
        UnitConverters.log("connectAccount(): ", it, "AccountCompanyCodeViewModel")
        connectState.value = Resource.Error(exception = it)
    })
}
