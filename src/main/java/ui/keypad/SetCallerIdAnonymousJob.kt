/*
 * Sends null as the active user's caller id, keyed by the user's uuid. The outcome goes into
 * callerContactState as Resource.Success or Resource.Error.
 */
package ui.keypad

import app.data.users2.logWithCause as logException
import app.resource.Resource

class SetCallerIdAnonymousJob(val viewModel: KeypadViewModel) {

    suspend fun run() {

      // With no active user nothing is sent, and callerContactState keeps its old value.
      val user = viewModel.activeUserState.user.value ?: return
        // Only the exact value "messaging" selects the messaging id. Any other type, null
        // included, updates the caller id.
        val isMessagingCallerId = viewModel.callerIdType.value == "messaging"

        val result = if (isMessagingCallerId) {
            viewModel.userRepository.updateUserMessagingId(user.uuid, null)
        } else {
            viewModel.userRepository.updateUserCallerId(user.uuid, null)
        }
        result.onSuccess {
            viewModel.callerContactState.value = Resource.Success(Unit)
        }.onFailure { e ->
            logException("updateUserCallerId(): ", e, 5, "KeypadViewModel")
            viewModel.callerContactState.value = Resource.Error(e)
        }
    }
}
