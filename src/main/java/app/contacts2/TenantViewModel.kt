package app.contacts2

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.PresenceWebsocketService
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.tenants.Client
import app.data.users2.UserRepository
import app.prefs.AppPreferences as YayPreferences
import chat.repo.ChatRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.shareIn

@HiltViewModel
internal class TenantViewModel @Inject constructor(
    preferences: YayPreferences,
    private val contactsRepository: ContactsRepository,
    private val chatRepository: ChatRepository,
    private val presenceService: PresenceWebsocketService,
    val globalSettingRepository: GlobalSettingRepository,
    private val userRepository: UserRepository,
) : ViewModel() {

    private var collectJob: Job? = null
    private val presenceState = mutableStateOf<HashSet<String>?>(null)
    /**
     * Null means no value yet, which is a different state from an empty set.
     */
    val favouriteState = mutableStateOf<HashSet<String>?>(null)
    private var presenceFlow: StateFlow<HashSet<String>>? = null
    private var contactsFlow: StateFlow<List<Client>>? = null

    /**
     * Keeps the last non-null uuid for new collectors. The upstream stays alive for 10 seconds
     * after the last collector leaves, so a quick resubscribe does not restart it.
     */
    val userUuidFlow: SharedFlow<String> = preferences.userUuidFlow
        .filterNotNull()
        .shareIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(10_000),
            1
        )
}
