package app.contacts2

import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.prefs.AppPreferences as YayPreferences
import app.bifrost.PresenceWebsocketService
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn

class ContactSettingsViewModel(
    preferences: YayPreferences,
    private val contactsRepository: ContactsRepository,
    private val presenceService: PresenceWebsocketService,
    private val globalSettingRepository: GlobalSettingRepository,
) : ViewModel() {
    /**
     * Passes on only non-null uuids and skips repeats. It replays the latest one to new
     * subscribers and keeps upstream alive ten seconds after the last one leaves.
     */
    val settingsState = preferences.userUuidFlow.filterNotNull().distinctUntilChanged()
        .shareIn(
            viewModelScope,
            SharingStarted.Companion.WhileSubscribed(10000),
            1
        )

}
