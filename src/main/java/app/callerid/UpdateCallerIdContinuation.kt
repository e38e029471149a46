/*
 * Sends the chosen id for a user to the repository, then writes the outcome into the view model's
 * updateState. This replaces the Submitting value that CallerIdClickHandler set before launching
 * it.
 */
package app.callerid

import app.data.users2.logWithCause
import app.resource.Resource

internal class UpdateCallerIdContinuation(
  private val viewModel: CallerIdsViewModel,
  private val userUuid: String,
  private val callerId: String
) {

  suspend fun run() {
    val userRepository = viewModel.userRepository
    // The mode is read when run executes, not when the user clicked: "messaging" updates the
    // messaging identity, and any other value updates the call caller id.
    val result = when (viewModel.selectedUserUuid.value) {
      "messaging" -> userRepository.updateUserMessagingId(
        userUuid = userUuid,
        messagingIdentityUuid = callerId
      )
      else -> userRepository.updateUserCallerId(
        userUuid = userUuid,
        callerIdUuid = callerId
      )
    }

    // On failure the cause is logged under the CallerIdsViewModel tag and stored as Error for the
    // screen. Either branch leaves updateState out of Submitting.
    result.onFailure { cause ->
      logWithCause("updateUserCallerId(): ", cause, 5, "CallerIdsViewModel")

      viewModel.updateState.value = Resource.Error(
        exception = cause
      )
    }.onSuccess {
      viewModel.updateState.value = Resource.Success(
        result = Unit
      )
    }
  }
}
