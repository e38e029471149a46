/*
 * Backs the new-chat screen, holding the selected contacts, a selected chat model in searchQuery,
 * the group name and one isProcessing flag shared by the create and join operations. The signed-in
 * user's public channels flow through contacts, reloaded whenever the user id changes and
 * re-mapped to rows whenever searchQuery changes. contactsUiState turns the repository's chat list
 * into sorted ChatContactItem rows. createOmniChannel reports through createResult, whereas
 * createGroup and joinChannel return their Result and refuse to start while isProcessing is set.
 */
package app.chat.create

import android.annotation.SuppressLint
import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.contact.AvatarState
import app.chat.contact.ChatGroupMembers
import app.chat2.AvatarHelper
import app.chat3.CreateOmniChannelContactRequest
import app.chat3.GroupCreation
import app.resource.NetworkBoundResource
import app.resource.Resource
import app.resource.Resource2
import chat.repo.ChatRepository
import chat.repo.GetUserLambda
import chat.repo.LoadPublicChannelsLambda
import chat.repo.MapPublicChannelsLambda
import com.beldavio.android_app.utils.FileUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.mapLatest
import kotlinx.coroutines.flow.shareIn
import kotlinx.coroutines.launch

@SuppressLint("MissingPermission")
class NewChatViewModel(
    private val appContext: Application,
    val chatRepository: ChatRepository
) : ViewModel() {
    val selectedContacts = MutableStateFlow(HashSet<ChatContactItem>())
    val selectedContactsState: StateFlow<HashSet<ChatContactItem>> = selectedContacts.asStateFlow()

    val searchQuery = MutableStateFlow<SimpleChatUiModel?>(null)
    val searchQueryState: StateFlow<SimpleChatUiModel?> = searchQuery.asStateFlow()
    val currentUser = chatRepository.chatListFlow()

    val createResult = mutableStateOf<Resource<Nothing, String?>>(Resource.Idle)
    val groupName = mutableStateOf("")
    val isProcessing = MutableStateFlow(false)

    /**
     * filterNotNull waits for a signed-in user, and flatMapLatest cancels the previous user's load
     * when the id changes. Upstream work runs on Dispatchers.Default, and shareIn keeps one
     * upstream alive until a second after the last collector leaves, replaying the latest value to
     * each new collector.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val contacts: SharedFlow<Resource2<List<SimpleChatUiModel>>> = chatRepository.currentUserId.filterNotNull()
        .flatMapLatest { userUuid ->
            flow {
                // Creating the resource inside flow {} defers it until the inner flow is
                // collected, so each user id gets its own instance.
                emitAll(NetworkBoundResource.create(
                    GetUserLambda(chatRepository, userUuid), LoadPublicChannelsLambda(chatRepository, userUuid),
                    MapPublicChannelsLambda(chatRepository, userUuid),
                ).resultFlow)
            }
        }.combine(searchQuery) { result, selected ->
            Resource2.withData(
                result,
                result.data.orEmpty().map { thread ->
                    SimpleChatUiModel(
                        userUuid = thread.userUuid,
                        chatType = thread.type,
                        chatUuid = thread.uuid,
                        chatName = thread.name ?: "",
                        chatDescription = thread.description,
                        avatarState = AvatarState(
                            FileUtils.getExternalMediaFile(
                                appContext, "image/png", "avatars",
                                thread.uuid
                            ).let { file ->
                                if (file.exists()) {
                                    // The avatar is the file FileUtils resolves for this chat uuid
                                    // when it exists, otherwise null, and the check reruns on
                                    // every emission of either combined flow. isSelected is true
                                    // only for the row whose uuid equals searchQuery's chatUuid.
                                    file
                                } else {
                                    null
                                }
                            }, initials = AvatarHelper.initials(thread.name),
                            backgroundColor = Color(AvatarHelper.hueColor(thread.name)),
                            nestedDetails = emptyList(),
                        ),
                        isSelected = thread.uuid == selected?.chatUuid,
                    )
                },
            )
        }
        .flowOn(Dispatchers.Default)
        .shareIn(viewModelScope, SharingStarted.WhileSubscribed(1000), 1)

    /**
     * mapLatest drops a mapping still in progress when a newer list arrives, and sorted() orders
     * rows by sortName through ChatContactItem.compareTo. Unlike contacts this flow isn't shared,
     * so each collector runs the mapping itself.
     */
    @OptIn(ExperimentalCoroutinesApi::class)
    val contactsUiState: Flow<Resource2<List<ChatContactItem>>> = currentUser
        .mapLatest { result ->
            Resource2.withData(
                result,
                result.data.orEmpty().map { metadata ->
                    ChatContactItem(appContext, metadata)
                }.sorted(),
            )
        }
        .flowOn(Dispatchers.Default)

    /**
     * Does nothing when no chat user is stored. The group name is sent as both name and
     * destination, and after isProcessing is cleared the outcome lands in createResult as Error
     * with the exception or Success with the new contact's uuid.
     */
    fun createOmniChannel() {
        val userId = chatRepository.preferences.chatUserUuid ?: return
        isProcessing.value = true

        val request = CreateOmniChannelContactRequest(
            name = groupName.value,
            destination = groupName.value,
        )

        viewModelScope.launch {
            val result = chatRepository.createIntegrationChat(userId, request)
            
            isProcessing.value = false
            
            if (result.isFailure) {
                createResult.value = Resource.Error(exception = result.exceptionOrNull())
            } else {
                val contact = result.getOrThrow()
                createResult.value = Resource.Success(contact.getUuid())
            }
        }
    }

    /**
     * Returns a failure without calling the repository while isProcessing is set; the finally
     * block clears the flag even when createChannel throws or the coroutine is cancelled.
     */
    suspend fun createGroup(userUuid: String, group: GroupCreation): Result<ChatGroupMembers> {
        if (isProcessing.value) return Result.failure(IllegalStateException("Already processing"))
        isProcessing.value = true

        return try {
            chatRepository.createChannel(userUuid, group)
        } finally {
            isProcessing.value = false
        }
    }

    /**
     * Same guard and flag handling as createGroup, around joinChannel.
     */
    suspend fun joinChannel(userUuid: String, channelId: String): Result<Unit> {
        if (isProcessing.value) return Result.failure(IllegalStateException("Already processing"))
        isProcessing.value = true

        return try {
            chatRepository.joinChannel(userUuid, channelId)
        } finally {
            isProcessing.value = false
        }
    }

    /**
     * The chat with [userId]: a one-to-one chat is addressed by the other user's uuid, after the
     * user is made a friend of the chat user where needed; null when that fails or no one is
     * signed in.
     */
    suspend fun newOrGetConversationId(userId: String): String? {
        val localUser = chatRepository.preferences.chatUserUuid ?: return null
        // runCatching turns any exception from addFriendIfNeeded into null; on success the result
        // is userId itself, not anything the repository returned.
        return runCatching { chatRepository.addFriendIfNeeded(localUser, userId, "") }.map { userId }.getOrNull()
    }

    /**
     * Works on a copy because mutating the current set in place would leave the StateFlow holding
     * an equal value, so it would not emit. Membership goes by uuid: toggling a rebuilt item with
     * the same uuid as a selected one removes it.
     */
    fun toggleContactSelection(contact: ChatContactItem) {
        val currentSet = HashSet(selectedContacts.value)
        if (currentSet.contains(contact)) {
            currentSet.remove(contact)
        } else {
            currentSet.add(contact)
        }
        selectedContacts.value = currentSet
    }
}
