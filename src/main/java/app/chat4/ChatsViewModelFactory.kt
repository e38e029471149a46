/*
 * Builds each chat-related ViewModel from one shared set of repositories, services and settings,
 * and hands each constructor only the dependencies it takes. create tests the requested class
 * against the known ViewModels in a fixed order, builds the first match and casts it back to the
 * requested type. Any other class raises an exception.
 */
package app.chat4

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.bifrost.ChatWebsocketService
import app.chat.create.NewChatGroupViewModel
import app.chat.create.NewChatViewModel
import app.contacts.ContactsRepository
import app.data.users2.UserRepository
import app.department.DepartmentRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import chat.repo.ChatRepository
import com.google.gson.Gson

/**
 * preferences, gson, contactsRepository and departmentsRepository are used only for ChatViewModel.
 */
class ChatsViewModelFactory(
    private val application: Application,
    private val preferencesRepository: PreferencesRepository,
    private val chatRepository: ChatRepository,
    private val chatService: ChatWebsocketService,
    private val contactsRepository: ContactsRepository,
    private val departmentsRepository: DepartmentRepository,
    private val userRepository: UserRepository,
    private val preferences: AppPreferences,
    private val gson: Gson
) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Branch order matters because isAssignableFrom is true when the requested class equals
        // the candidate or is a supertype of it, so a request for ViewModel itself would yield a
        // ChatsViewModel.
        return modelClass.cast(when {
            modelClass.isAssignableFrom(ChatsViewModel::class.java) -> {
                ChatsViewModel(
                    application, chatRepository, chatService, userRepository
                )
            }

            modelClass.isAssignableFrom(ChatViewModel::class.java) -> {
                ChatViewModel(
                    application,
                    preferencesRepository,
                    chatRepository,
                    contactsRepository,
                    departmentsRepository,
                    chatService,
                    preferences,
                    gson
                )
            }

            modelClass.isAssignableFrom(ChatOptionsViewModel::class.java) -> {
                ChatOptionsViewModel(chatRepository)
            }

            modelClass.isAssignableFrom(NewChatViewModel::class.java) -> {
                NewChatViewModel(application, chatRepository)
            }

            modelClass.isAssignableFrom(NewChatGroupViewModel::class.java) -> {
                NewChatGroupViewModel(chatRepository)
            }

            modelClass.isAssignableFrom(ChatInviteViewModel::class.java) -> {
                ChatInviteViewModel(chatRepository)
            }

            else -> {
                // A ViewModel class not listed here fails at this point, and the message names the
                // requested class.
                throw IllegalArgumentException("ViewModel not found for class ${modelClass.simpleName}")
            }
        }) as T
    }
}
