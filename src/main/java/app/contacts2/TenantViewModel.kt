package app.contacts2

import android.content.Context
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.bifrost.EmojiReactionSender
import app.bifrost.PresenceWebsocketService
import app.contacts.ContactsRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.tenants.Client
import app.data.tenants.Tenant
import app.data.users2.VisibilityState
import com.beldavio.android_app.calls.CallService
import app.data.users2.UserRepository
import app.prefs.AppPreferences as YayPreferences
import chat.repo.ChatRepository
import dagger.hilt.android.lifecycle.HiltViewModel
import javax.inject.Inject
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

@HiltViewModel
class TenantViewModel @Inject constructor(
    preferences: YayPreferences,
    val contactsRepository: ContactsRepository,
    private val chatRepository: ChatRepository,
    val presenceService: PresenceWebsocketService,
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

    /** The shown tenant (TenantFragment sets it from its argument); null until its row loads. */
    lateinit var tenantFlow: StateFlow<Tenant?>

    /** The stored clients (members) of the shown tenant. */
    lateinit var tenantUsersFlow: StateFlow<List<Client>>

    /** The tenant screen's model: the tenant and its members with their presence (TenantFragment builds it). */
    var uiState: Flow<TenantUiModel> = flowOf(TenantUiModel())

    /** [uiState], as the screen reads it. */
    val tenantUiModel: Flow<TenantUiModel>
        get() = uiState

    /** The repository of the signed-in account, whose chat settings decide the members' chat buttons. */
    val visibility: UserRepository
        get() = userRepository

    /** The extension of the member whose menu (call, notify when available) is open, or null. */
    val expandedExtension = mutableStateOf<String?>(null)

    /** The extension of the member whose menu was closed last: a call chosen in it dials. */
    private var closedExtension: String? = null

    /** The signed-in user's own extension. */
    val ownExtension = mutableStateOf<String?>(null)

    init {
        viewModelScope.launch {
            userRepository.observeUserChanges().collect { ownExtension.value = it?.extension }
        }
    }

    /** Closes the open member menu. */
    fun toggleDropdown() {
        closedExtension = expandedExtension.value
        expandedExtension.value = null
    }

    /**
     * A member who can take a call (or whose menu chose the call) is dialled through the tenant's
     * prefix: prefix 92 and extension 201 dial "92201". Any other member gets their menu opened.
     */
    fun startCall(context: Context, user: ClientUiModel, state: TenantUiModel) {
        val extension = user.client.extension
        if (user.presence is VisibilityState.Default || extension == closedExtension) {
            closedExtension = null
            val tenant = state.tenant ?: return
            CallService.makeCall(context, "${tenant.prefix}$extension")
        } else {
            expandedExtension.value = extension
        }
    }

    /**
     * The member becomes the signed-in user's chat friend (when not one yet), and the chat with
     * them opens: navigateToChat gets the user's uuid, the chat type "user" and the member's uuid.
     */
    fun openChat(client: Client, navigateToChat: (String, String, String) -> Unit) {
        viewModelScope.launch {
            val userUuid = userUuidFlow.first()
            chatRepository.addFriendIfNeeded(userUuid, client.uuid, client.displayName)
            navigateToChat(userUuid, "user", client.uuid)
        }
    }

    /**
     * The member is the one to be told about once available: the presence manager checks their
     * status updates for it (PresenceWebsocketService.currentUser) and the job that tells of it
     * reads the pending call.
     */
    fun callOnAvailable(client: Client) {
        viewModelScope.launch {
            val contact = PhoneableContact(
                userUuid = userUuidFlow.first(),
                name = client.displayName,
                numbers = emptyList(),
                apiContactId = client.uuid,
                presenceUserName = client.sipName.lowercase(),
                type = ContactSource.TENANT,
            )
            PresenceWebsocketService.currentUser = contact
            EmojiReactionSender.pendingCall = contact
        }
    }
}
