/*
 * Builds KeypadViewModel for ViewModelProvider, giving it the application and the five
 * repositories and providers this factory holds. The provider calls create with the requested
 * class, and only KeypadViewModel or one of its supertypes is served.
 */
package ui.keypad

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.calls.CallRepository
import app.data.users2.UserFlowProvider
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import app.telvefen.data.TelveFenRepository

class KeypadViewModelFactory(
    private val application: Application,
    private val getActiveUserFlowUseCase: UserFlowProvider,
    private val callRepository: CallRepository,
    private val preferencesRepository: PreferencesRepository,
    private val telveFenRepository: TelveFenRepository,
    private val userRepository: UserRepository
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts supertypes. A request for ViewModel::class.java passes and
        // receives a KeypadViewModel.
        if (modelClass.isAssignableFrom(KeypadViewModel::class.java)) {
            return modelClass.cast(
                KeypadViewModel(
                    application,
                    getActiveUserFlowUseCase,
                    callRepository,
                    preferencesRepository,
                    telveFenRepository,
                    userRepository
                )
            ) as T
        }
        // Any other class, such as an unrelated ViewModel subclass, throws, with its simple name
        // in the message.
        throw IllegalArgumentException("ViewModel not found for class ${modelClass.simpleName}")
    }
}
