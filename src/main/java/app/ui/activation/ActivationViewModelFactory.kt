/*
 * Builds the activation view models on request, handing each the same repository passed to the
 * factory. Only the device verification model also receives the Application. The factory holds no
 * state beyond these two references.
 */
package app.ui.activation

import activation.coroutines.ActivationRepository
import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider

    class ActivationViewModelFactory(
        private val application: Application,
        private val activationRepository: ActivationRepository
    ) : ViewModelProvider.Factory {

        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            // Branches are tried top to bottom, and isAssignableFrom matches when the requested
            // class is the candidate or any supertype of it. Asking for ViewModel itself therefore
            // hits the first branch and yields an ActivationViewModel. Any class that matches no
            // branch raises IllegalArgumentException with its simple name.
            return when {
                modelClass.isAssignableFrom(ActivationViewModel::class.java) ->
                    modelClass.cast(ActivationViewModel(activationRepository)) as T

                modelClass.isAssignableFrom(DeviceVerificationViewModel::class.java) ->
                    modelClass.cast(DeviceVerificationViewModel(application, activationRepository)) as T

                modelClass.isAssignableFrom(AccountCompanyCodeViewModel::class.java) ->
                    modelClass.cast(AccountCompanyCodeViewModel(activationRepository)) as T

                modelClass.isAssignableFrom(app.accounts.SecondaryCompanyCodeViewModel::class.java) ->
                    modelClass.cast(app.accounts.SecondaryCompanyCodeViewModel(activationRepository)) as T

                modelClass.isAssignableFrom(AccountActivationPendingViewModel::class.java) ->
                    modelClass.cast(AccountActivationPendingViewModel(activationRepository)) as T

                modelClass.isAssignableFrom(app.ui.activation.AccountLoginViewModel::class.java) ->
                    modelClass.cast(AccountLoginViewModel(activationRepository)) as T

                modelClass.isAssignableFrom(app.accounts.SecondaryLoginViewModel::class.java) ->
                    modelClass.cast(app.accounts.SecondaryLoginViewModel(activationRepository)) as T

                else -> throw IllegalArgumentException("ViewModel not found for class ${modelClass.simpleName}")
            }
        }
    }
