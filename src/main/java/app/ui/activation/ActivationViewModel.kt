/*
 * Exposes the repository's stepState unchanged as state, adding no logic.
 */
package app.ui.activation

import activation.coroutines.ActivationRepository
import androidx.lifecycle.ViewModel

class ActivationViewModel(activationRepository: ActivationRepository) : ViewModel() {

    val state = activationRepository.stepState

}
