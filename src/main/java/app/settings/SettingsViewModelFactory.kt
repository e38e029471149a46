/*
 * Builds the settings-area view models from one set of shared dependencies given at construction.
 * ViewModelProvider calls create with the requested class. A chain of class checks then picks the
 * matching constructor and passes it only the dependencies that model takes. Some dependencies
 * reach a single model: gson goes only to ConnectDesktopViewModel, contactsRepository only to
 * GalreNixViewModel, and getActiveUserFlowUseCase only to SettingsMenuViewModel. A class that is
 * not listed makes create throw IllegalArgumentException.
 */
package app.settings

import android.app.Application
import com.google.gson.Gson
import com.beldavio.android_app.ui.settings.AppSettingsViewModel
import androidx.lifecycle.ViewModel as n0_2
import androidx.lifecycle.ViewModelProvider as q0_2
import app.data.users2.UserRepository
import app.data.users2.UserFlowProvider
import app.prefs.PreferencesRepository
import app.prefs.AppPreferences
import app.contacts.ContactsRepository
import app.phonebook.PhoneBooksRepository as PhoneBookRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.accounts.AccountViewModel
import app.accounts.AccountsViewModel
import app.accounts.AppThemeViewModel
import app.accounts.PendingInvitesViewModel
import app.dnd.AuxCodeViewModel
import app.galrenix.GalreNixOverviewViewModel
import app.galrenix.GalreNixViewModel
import app.callerid.CallSettingsViewModel
import app.callerid.CallerIdsViewModel
import app.chat.ChatSettingsViewModel
import app.contacts.settings.ContactSettingsViewModel
import app.contacts.settings.PhoneBooksSelectViewModel
import app.notifications.NotificationsViewModel
import app.notifications.RingtonesViewModel
import app.settings.twofactor.TwoFactorViewModel

/**
 * Each dependency is held as a single instance, and every model built here gets those same
 * instances. Each call to create constructs a new model.
 */
class SettingsViewModelFactory(
    private val application: Application,
    private val userRepository: UserRepository,
    private val preferencesRepository: PreferencesRepository,
    private val contactsRepository: ContactsRepository,
    private val phoneBooksRepository: PhoneBookRepository,
    private val getActiveUserFlowUseCase: UserFlowProvider,
    private val preferences: AppPreferences,
    private val gson: Gson,
    private val globalSettingRepository: GlobalSettingRepository
) : q0_2.Factory {
    /**
     * The final conversion to T is unchecked at compile time, and this annotation silences that
     * warning.
     */
    @Suppress("UNCHECKED_CAST")
    override fun <T : n0_2> create(modelClass: Class<T>): T {
        // modelClass.cast checks the built instance against the requested class at runtime, before
        // the unchecked conversion to T.
        return modelClass.cast(when {
            // Branches are tried from top to bottom. isAssignableFrom is true when the requested
            // class is the listed class or one of its supertypes, so the first match wins: for
            // example, a request for ViewModel itself gets a MoreViewModel. Arguments are
            // positional, so their order must follow each constructor.
            modelClass.isAssignableFrom(MoreViewModel::class.java) -> MoreViewModel(
                application,
                userRepository,
                preferencesRepository,
                preferences
            )
            modelClass.isAssignableFrom(SettingsMenuViewModel::class.java) -> SettingsMenuViewModel(
                getActiveUserFlowUseCase
            )
            modelClass.isAssignableFrom(AccountsViewModel::class.java) -> AccountsViewModel(
                userRepository,
                globalSettingRepository
            )
            // AccountViewModel is a separate class from AccountsViewModel above and takes a
            // different set of dependencies.
            modelClass.isAssignableFrom(AccountViewModel::class.java) -> AccountViewModel(
                application,
                userRepository,
                preferences
            )
            modelClass.isAssignableFrom(PendingInvitesViewModel::class.java) -> PendingInvitesViewModel(
                userRepository
            )
            modelClass.isAssignableFrom(AppSettingsViewModel::class.java) -> AppSettingsViewModel(
                userRepository,
                preferences
            )
            // LinkedDevicesViewModel and LinkDeviceViewModel are separate entries, and only the
            // first also gets preferences.
            modelClass.isAssignableFrom(LinkedDevicesViewModel::class.java) -> LinkedDevicesViewModel(
                userRepository,
                preferences
            )
            modelClass.isAssignableFrom(LinkDeviceViewModel::class.java) -> LinkDeviceViewModel(
                userRepository
            )
            modelClass.isAssignableFrom(ConnectDesktopViewModel::class.java) -> ConnectDesktopViewModel(
                userRepository,
                gson
            )
            modelClass.isAssignableFrom(TwoFactorViewModel::class.java) -> TwoFactorViewModel(
                userRepository
            )
            // application goes only to the models that take it: More, Account, AuxCode,
            // Notifications and Ringtones.
            modelClass.isAssignableFrom(AuxCodeViewModel::class.java) -> AuxCodeViewModel(
                application,
                userRepository,
                preferencesRepository
            )
            // globalSettingRepository reaches only this model and AccountsViewModel. Here
            // preferencesRepository comes before userRepository, the reverse of the
            // AuxCodeViewModel call.
            modelClass.isAssignableFrom(CallSettingsViewModel::class.java) -> CallSettingsViewModel(
                preferencesRepository,
                userRepository,
                globalSettingRepository
            )
            modelClass.isAssignableFrom(CallerIdsViewModel::class.java) -> CallerIdsViewModel(
                userRepository
            )
            modelClass.isAssignableFrom(GalreNixOverviewViewModel::class.java) -> GalreNixOverviewViewModel(
                userRepository
            )
            modelClass.isAssignableFrom(GalreNixViewModel::class.java) -> GalreNixViewModel(
                userRepository,
                contactsRepository
            )
            // This model and PhoneBooksSelectViewModel get the same three dependencies in the same
            // order.
            modelClass.isAssignableFrom(ContactSettingsViewModel::class.java) -> ContactSettingsViewModel(
                preferences,
                preferencesRepository,
                phoneBooksRepository
            )
            modelClass.isAssignableFrom(PhoneBooksSelectViewModel::class.java) -> PhoneBooksSelectViewModel(
                preferences,
                preferencesRepository,
                phoneBooksRepository
            )
            modelClass.isAssignableFrom(ChatSettingsViewModel::class.java) -> ChatSettingsViewModel(
                preferencesRepository,
                userRepository
            )
            // Only the AppPreferences instance is passed here, and its type differs from
            // preferencesRepository.
            modelClass.isAssignableFrom(AppThemeViewModel::class.java) -> AppThemeViewModel(
                preferences
            )
            modelClass.isAssignableFrom(NotificationsViewModel::class.java) -> NotificationsViewModel(
                application,
                userRepository,
                preferencesRepository
            )
            modelClass.isAssignableFrom(RingtonesViewModel::class.java) -> RingtonesViewModel(
                application,
                preferencesRepository
            )
            else -> throw IllegalArgumentException("ViewModel not found for class ${modelClass.simpleName}")
        }) as T
    }
}
