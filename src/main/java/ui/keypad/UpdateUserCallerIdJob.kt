/*
 * Sets callerId for the given phone number through the messaging or regular caller-id update, as
 * callerIdType chooses, and publishes the result in callerContactState.
 */
package ui.keypad

import app.data.users2.logWithCause as logException
import app.resource.Resource

class UpdateUserCallerIdJob(
    val viewModel: KeypadViewModel,
    val phoneNumber: String,
    val callerId: String?,
) {

    suspend fun run() {
        val isMessagingCallerId =
            viewModel.callerIdType.value == "messaging"

            // No active user is needed here: phoneNumber is sent as the key, and a null callerId
            // is passed through as is.
            val result = if (isMessagingCallerId) {
                viewModel.userRepository.updateUserMessagingId(phoneNumber, callerId)
            } else {
                viewModel.userRepository.updateUserCallerId(phoneNumber, callerId)
            }
            result.onSuccess {
                viewModel.callerContactState.value = Resource.Success(Unit)
            }.onFailure { e ->
                logException("updateUserCallerId(): ", e, 5, "KeypadViewModel")
                // A failure is first logged under tag KeypadViewModel and then published as
                // Resource.Error.
                viewModel.callerContactState.value = Resource.Error(e)
            }
    }
}
