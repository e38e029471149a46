/*
 * Builds the contacts-area view models from one set of repositories, preferences and the presence
 * websocket service, all passed in once. create tests the requested class against each supported
 * view model in a fixed order and constructs the first match with the subset of dependencies that
 * model takes. Any other class throws IllegalArgumentException. Every view model made by one
 * factory receives the same instances, so they share those repositories and that service.
 */
package app.contacts2

import android.app.Application
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.prefs.PreferencesRepository
import app.prefs.AppPreferences
import app.data.users2.UserRepository
import app.contacts.ContactsRepository
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import chat.repo.ChatRepository
import app.data.users.ShortCodesRepository
import app.calls.CallRepository
import app.bifrost.PresenceWebsocketService
import app.data.hunt_groups.GlobalSettingRepository
import app.department.DepartmentRepository

/**
 * The suppression covers the unchecked casts to T in create; modelClass.cast already checks the
 * type at runtime.
 */
@Suppress("UNCHECKED_CAST")
class ContactsViewModelFactory(
    private val application: Application,
    private val preferences: AppPreferences,
    private val preferencesRepository: PreferencesRepository,
    private val userRepository: UserRepository,
    private val contactsRepository: ContactsRepository,
    private val phoneBooksRepository: PhoneBookRepository,
    private val chatRepository: ChatRepository,
    private val shortCodesRepository: ShortCodesRepository,
    private val callRepository: CallRepository,
    private val presenceService: PresenceWebsocketService,
    private val globalSettingRepository: GlobalSettingRepository,
    private val departmentsRepository: DepartmentRepository
) : ViewModelProvider.Factory {

    /**
     * isAssignableFrom is true when modelClass is the view model's own class or one of its
     * supertypes, so branch order settles overlaps. For example, asking for ViewModel::class
     * matches the first branch and returns a ContactViewModel.
     */
    override fun <T : ViewModel> create(modelClass: Class<T>): T {

        if (modelClass.isAssignableFrom(ContactViewModel::class.java)) {
            return modelClass.cast(
                ContactViewModel(
                    application,
                    userRepository,
                    contactsRepository,
                    phoneBooksRepository,
                    chatRepository,
                    shortCodesRepository,
                    presenceService,
                    callRepository,
                    globalSettingRepository,
                    departmentsRepository,
                )
            ) as T

        } else if (modelClass.isAssignableFrom(ContactsViewModel::class.java)) {
            // ContactsViewModel is the only view model given preferencesRepository.
            return modelClass.cast(
                ContactsViewModel(
                    application,
                    preferencesRepository,
                    preferences,
                    contactsRepository,
                    phoneBooksRepository,
                    chatRepository,
                    presenceService,
                )
            ) as T

        } else if (modelClass.isAssignableFrom(AddContactViewModel::class.java)) {
            return modelClass.cast(
                AddContactViewModel(
                    application,
                    contactsRepository,
                    preferences,
                    phoneBooksRepository
                )
            ) as T

        } else if (modelClass.isAssignableFrom(EditContactViewModel::class.java)) {
            return modelClass.cast(
                EditContactViewModel(
                    application,
                    userRepository,
                    contactsRepository,
                    preferences,
                    phoneBooksRepository,
                )
            ) as T

        } else if (modelClass.isAssignableFrom(DepartmentsViewModel::class.java)) {
            // From this branch on, the view models are built without the Application.
            return modelClass.cast(
                DepartmentsViewModel(
                    preferences,
                    contactsRepository,
                    departmentsRepository,
                    presenceService,
                )
            ) as T

        } else if (modelClass.isAssignableFrom(ContactSettingsViewModel::class.java)) {
            return modelClass.cast(
                ContactSettingsViewModel(
                    preferences,
                    contactsRepository,
                    presenceService,
                    globalSettingRepository,
                )
            ) as T

        } else if (modelClass.isAssignableFrom(TenantViewModel::class.java)) {
            return modelClass.cast(
                TenantViewModel(
                    preferences,
                    contactsRepository,
                    chatRepository,
                    presenceService,
                    globalSettingRepository,
                    userRepository
                )
            ) as T

        } else {
            // Reached for any class that matches none of the branches above. The message names the
            // class by its simple name, which is empty for an anonymous class.
            throw IllegalArgumentException("ViewModel not found for class ".plus(modelClass.simpleName))
        }
    }
}
