/*
 * Exposes the repository and a suspend cancelDeployment that returns the Result of the
 * repository's unregisterDevice unchanged.
 */
package app.ui.activation

import activation.coroutines.ActivationRepository
import androidx.lifecycle.ViewModel

class AccountActivationPendingViewModel constructor(
    activationRepository: ActivationRepository
) : ViewModel() {

    val activationRepository: ActivationRepository = activationRepository

    suspend fun cancelDeployment(): Result<Unit> {
        return activationRepository.unregisterDevice()
    }
}
