package app.calls.viewmodel

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bifrost.PresenceWebsocketService
import app.calls.CallRepository
import app.contacts.ContactsRepository
import app.data.users2.UserRepository
import app.telvefen.data.TelveFenRepository

/**
 * The view models of the call screens: CallsViewModel (the calls in progress, moving a call to another device)
 * and NewCallViewModel (the contact search of a new or transferred call).
 */
class CallsViewModelFactory(
    private val application: Application,
    private val callRepository: CallRepository,
    private val contactsRepository: ContactsRepository,
    private val presenceService: PresenceWebsocketService,
    private val telveFenRepository: TelveFenRepository,
    private val userRepository: UserRepository,
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        with(modelClass) {
            return when {
                isAssignableFrom(CallsViewModel::class.java) ->
                    CallsViewModel(callRepository, telveFenRepository, userRepository).let(modelClass::cast)

                isAssignableFrom(NewCallViewModel::class.java) ->
                    NewCallViewModel(application, callRepository, contactsRepository, presenceService).let(modelClass::cast)

                else -> throw IllegalArgumentException("ViewModel not found for class ${modelClass.simpleName}")
            }
        }
    }
}
