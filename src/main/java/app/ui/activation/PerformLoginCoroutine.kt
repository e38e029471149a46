/*
 * Runs one login request through the view model's repository and publishes the outcome to its
 * uiState. A failed fetch becomes an error that carries the exception. A pair whose second element
 * is empty becomes an error with a localized message. Anything else becomes a success.
 */
package app.ui.activation

import android.content.Context
import app.R
import app.request.EmailPasswordRequest
import app.resource.Resource

suspend fun performLogin(
    viewModel: AccountLoginViewModel,
    credentials: EmailPasswordRequest,
    context: Context
) {
    val result = viewModel.activationRepository.fetchContacts(credentials)
    viewModel.uiState.value = result.fold({ response ->
        if (response.second.isEmpty()) {
            Resource.Error(message = context.getString(R.string.email_contact_list_null_error_message))
        } else {
            Resource.Success(response)
        }
    }, { Resource.Error(exception = it) })
}
