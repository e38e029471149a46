/*
 * Runs the e-mail and password login through the view model's repository and publishes the outcome
 * as the view model's login state. The class wraps it as a suspend function of a coroutine scope.
 */
package app.accounts

import com.beldavio.android_app.R
import android.content.Context
import app.request.EmailPasswordRequest
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

suspend fun performLogin(
    viewModel: SecondaryLoginViewModel,
    request: EmailPasswordRequest,
    context: Context
) {
    val fetchUsers = viewModel.activationRepository.fetchUsers(request)
    // A failure publishes the repository's exception with no message.
    if (fetchUsers.isFailure) {
        viewModel.setLoginState(Resource.Error(exception = fetchUsers.exceptionOrNull()))
    } else {
        val result1 = fetchUsers.getOrThrow()
        // A successful lookup whose second element is an empty list still counts as an error,
        // carrying the no_results string.
        if (result1.second.isEmpty()) {
            viewModel.setLoginState(Resource.Error(message = context.getString(R.string.no_results)))
        } else {
            viewModel.setLoginState(Resource.Success(result1))
        }
    }
}

/** The e-mail login as the secondary login form launches it in the view model's scope. */
class PerformLoginContinuation(
    private val viewModel: SecondaryLoginViewModel,
    private val request: EmailPasswordRequest,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = performLogin(viewModel, request, context)
}
