/*
 * Updates the user's caller id through the user repository and reports progress in the view
 * model's shared action state, which uiState then shows.
 */
package app.callerid

import app.data.users2.UserAccount
import app.resource.Resource
import app.resource.submit
import java.util.concurrent.CancellationException
import kotlinx.coroutines.flow.MutableStateFlow

internal suspend fun CallSettingsViewModel.updateShowCallerId(
    userSettings: UserAccount,
    callerId: String?,
) {
    val actionState: MutableStateFlow<Resource<String, Unit>> = actionStateFlow
    // Returns without calling the repository when submit on the action state returns false.
    if (actionState.submit("show_caller_id").not()) return
    try {
        // getOrThrow turns a failed result into an exception, so the catch block records it.
        val updatedUser =
            userRepository.updateUserCallerId(userSettings.uuid, callerId).getOrThrow()
        actionState.value = Resource.Success(updatedUser)
    } catch (e: Throwable) {
        // Cancellation resets the action state and is propagated.
        if (e is CancellationException) {
            actionState.value = Resource.Idle
            throw e
        }
        // Other failures are stored as Error and not rethrown, so callers learn of them only
        // through the action state.
        actionState.value = Resource.Error(e)
    }
    actionState.value
}

/** The coroutine that ToggleCallerIdAction launches: [updateShowCallerId] on its view model. */
internal suspend fun UpdateShowCallerIdJob(viewModel: CallSettingsViewModel, user: UserAccount, callerIdUuid: String?) =
    viewModel.updateShowCallerId(user, callerIdUuid)
