package app.chat4

import android.annotation.SuppressLint
import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.util.Log
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.contact.ChatConversation
import app.chat.contact.ContentCapabilities
import app.chat.message.ChatMessageGroup
import app.chat.message.FileAttachment
import app.chat.message.MessageBundle
import app.chat3.SendMessageRequest
import app.bifrost.ChatWebsocketService
import app.contacts.ContactsRepository
import app.department.DepartmentRepository
import app.prefs.AppPreferences
import app.prefs.MediaDownloadStrategy
import app.prefs.PreferencesRepository
import app.resource.Resource2
import app.chat2.Logger2
import chat.repo.ChatRepository
import com.google.gson.Gson
import com.beldavio.android_app.bifrost.messages.FileAttachment as MessageFile
import com.beldavio.android_app.bifrost.messages.NotifyMessageStatusMessage
import com.beldavio.android_app.bifrost.messages.Reaction
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.FlowCollector
import app.resource.ResourceStatus
import app.chat.contact.ChatContact
import app.contacts.ContactEntity
import app.department.Department
import app.contacts2.PhoneableContact
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import app.data.users2.UserProfile

/**
 * Holds only the Application context, which lives as long as the process rather than any one
 * screen.
 */
@SuppressLint("StaticFieldLeak")
class ChatViewModel(
    val appContext: Application,
    val preferencesRepository: PreferencesRepository,
    val chatRepository: ChatRepository,
    val contactsRepository: ContactsRepository,
    val departmentsRepository: DepartmentRepository,
    val chatService: ChatWebsocketService,
    val preferences: AppPreferences,
    gson: Gson,
) : ViewModel() {
    // User input
    var inputText: String = ""
    val selectedIds = MutableStateFlow(HashSet<Any>())
    val downloadingFiles = MutableStateFlow(HashMap<String, FileAttachment>())
    val downloadingFilesFlow = downloadingFiles.asStateFlow()

    // Loading states
    val isLoading = MutableStateFlow(false)

    // Active chat
    lateinit var chatType: String
    /**
     * These must be assigned before any send, typing, lookup or reaction call, or those calls
     * throw UninitializedPropertyAccessException.
     */
    lateinit var chatId: String
    lateinit var localUserId: String
    lateinit var chatResource: StateFlow<Resource2<ChatConversation>>

    // Sending
    private val isSending = MutableStateFlow(false)
    val isSendingFlow = isSending.asStateFlow()

    val tagList = mutableStateOf<List<ChatTagData>>(listOf())
    val departmentTagList = mutableStateOf<List<ChatTagData>>(listOf())

    /** The mention suggestions for the word being typed (shown under the input). */
    val tagSearchResult = mutableStateOf<List<ChatTagData>>(listOf())
    val mentionFlow get() = tagSearchResult
    var unreadCount: Int = 0
    var pageIndex = 0
    private val pendingRequests = MutableStateFlow(0)
    val pendingRequestsFlow = pendingRequests.asStateFlow()
    var draftText: String? = null
    val replacement = MutableStateFlow(ChatReplacement(null, 0))

    private var chatStateFlow: StateFlow<*>? = null
    private var unreadFlow: Flow<*>? = null
    var combinedFlow: Flow<*>? = null

    suspend fun autoDownloadMessageFiles(messages: List<ChatMessageGroup>) {
        // A missing ConnectivityManager or no active network counts as not on Wi-Fi.
        val connectivityManager = appContext.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
        val wifiNetworkInfo = connectivityManager?.activeNetworkInfo
        val isWifi = connectivityManager != null &&
            wifiNetworkInfo != null &&
            ConnectivityManager.TYPE_WIFI == wifiNetworkInfo.type
        // Takes the current preference once instead of keeping a collection open.
        val strategy =
            preferencesRepository.chatPreferences
                .first()
                .mediaDownloadStrategy

        // Ask downloads in full only on Wi-Fi.
        val downloadFiles = when (strategy) {
            MediaDownloadStrategy.ALWAYS -> true
            MediaDownloadStrategy.WIFI_ONLY -> isWifi
            MediaDownloadStrategy.NEVER -> false
        }

        val downloadThumbnails = mutableListOf<FileAttachment>()
        val downloadBig = mutableListOf<FileAttachment>()
        messages.forEach { group ->
            group.fileAttachments.forEach { file ->
                if (file.pending) return@forEach
                // Uses the MIME prefix, e.g. "image/png" gives "image"; any other prefix becomes
                // "other".
                val type =
                    file.getMimeTypeOrDefault().split("/".toRegex()).toTypedArray()[0]
                        .let {
                            when (it) {
                                "audio", "image", "video" -> it
                                else -> "other"
                            }
                        }

                // With full downloads on, every attachment goes to the full list. Otherwise only
                // images that are not uploaded get a thumbnail.
                if (downloadFiles) {
                    downloadBig.add(file)
                } else if (type == "image" && !file.uploaded) {
                    downloadThumbnails.add(file)
                }
            }
        }

        // Full downloads go through downloadFiles, so the per-file duplicate check applies.
        if (downloadBig.isNotEmpty()) {
            downloadFiles(appContext, downloadBig)
        }

        if (downloadThumbnails.isNotEmpty()) {
            val context = appContext
            // Thumbnails run one after another in a single coroutine, with blurred set to true,
            // and are not recorded in downloadingFiles.
            viewModelScope.launch(Dispatchers.IO) {
                downloadThumbnails.forEach {
                    chatRepository.downloadMessageFile(context, it, true)
                }
            }
        }
    }

    fun downloadFiles(
        context: Context,
        files: List<FileAttachment>,
    ) {
        files.forEach { file ->
            viewModelScope.launch(Dispatchers.IO) {
                // Skips a file whose fileUuid is already being downloaded.
                if (downloadingFilesFlow.value.containsKey(file.fileUuid)) {
                    return@launch
                }

                // Builds a new map rather than mutating in place, because in-place changes to a
                // StateFlow value do not notify collectors.
                var claimed = false
                downloadingFiles.update { files ->
                    claimed = !files.containsKey(file.fileUuid)
                    if (claimed) HashMap(files).apply { put(file.fileUuid, file) } else files
                }
                if (!claimed) {
                    return@launch
                }

                try {
                    chatRepository.downloadMessageFile(context, file, blurred = false)
                } finally {
                    downloadingFiles.update { files ->
                        HashMap(files).apply { remove(file.fileUuid) }
                    }
                }
            }
        }
    }

    /**
     * Replaces user- and department-mentions with tag markup
     */
    fun replaceMentionTags(message: String): String {
        var newMessage = message
        // Matches a token after start, whitespace or '.', e.g. "hi @john_doe" yields " @john_doe".
        Regex("(?:^|\\s|$|\\.)[@|#][A-Za-z0-9_-]+_?[A-Za-z0-9_-]*")
            .findAll(message)
            .forEach { entity ->
                var name = entity.value.replace("_", " ")
                // For " @john_doe", name becomes "john doe" and nameReplacement becomes
                // "@john_doe".
                var nameReplacement = entity.value
                // Strip leading separators from the name; the replaced text keeps its leading '@'
                while (name.firstOrNull()?.let { it == '@' || it == '.' || it.isWhitespace() } == true) {
                    name = name.removeRange(0, 1)
                    if (nameReplacement.firstOrNull() != '@') {
                        nameReplacement = nameReplacement.removeRange(0, 1)
                    }
                }
                // Compares case-insensitively, treating underscores as spaces; the first matching
                // tag wins.
                tagList.value.firstOrNull { user -> user.name.replace("_", " ").lowercase() == name.lowercase() }?.let { tag ->
                    val uuid = tag.uuid.lowercase()
                    if (tag.isUser) {
                        // replace substitutes every whole occurrence of the mention text, not just
                        // this match.
                        newMessage =
                            newMessage.replace(Regex(Regex.escape(nameReplacement) + "(?![A-Za-z0-9_-])"), Regex.escapeReplacement("<UserTag uuid=\"$uuid\" />"))
                    } else {
                        newMessage =
                            newMessage.replace(Regex(Regex.escape(nameReplacement) + "(?![A-Za-z0-9_-])"), Regex.escapeReplacement("<DepartmentTag uuid=\"$uuid\" />"))
                    }
                }
            }

        return newMessage
    }


    /**
     * Sends a message with attached files to the current chat
     *
     * @param text The text to display in the message
     * @param fileUuids The files to attach
     * @param messageUuid Message UUID
     */
    suspend fun sendFileMessage(text: String, fileUuids: List<MessageFile>, messageUuid: String?): Result<MessageBundle> {
        // Mentions are rewritten before the request is built, so the sent text carries tag markup.
        val newMessage = replaceMentionTags(text)

        val request = SendMessageRequest(
            localUserId,
            chatId,
            chatType,
            newMessage,
            fileUuids,
            messageUuid
        )
        // Incremented before the call and decremented in finally, so failed or cancelled sends
        // don't leave the count raised.
        pendingRequests.update { it + 1 }
        try {
            return chatRepository.sendFileMessage(
                localUserId,
                request,
            )
        } finally {
            pendingRequests.update { it - 1 }
        }
    }


    fun findChatById(id: String): ChatMessageGroup? {
        val res = chatResource.value
        // Returns null when the chat has no data yet or no message has this uuid.
        return res.data?.messageFlow?.value?.firstOrNull { it.message.uuid == id }
    }

    /**
     * Falls back to ContentCapabilities.ZERO_LIMIT while the chat has no data.
     */
    fun getChatStatus() = chatResource.value.data?.thread?.rateLimit ?: ContentCapabilities.ZERO_LIMIT

    fun sendStoppedTyping2() {
        val myId = localUserId
        val userUuid = chatId
        val chatType = chatType

        Logger2.log(Log.INFO, "ChatWebsocketService", "sendStoppedTyping(): $userUuid")

        // Without an auth token, the notification is dropped silently after logging.
        val authToken = chatService.authToken ?: return

        val notifyTypingMessage = NotifyMessageStatusMessage(
            authToken,
            myId,
            userUuid,
            chatType,
            "stop_typing",
        )

        chatService.sendRequest(notifyTypingMessage)
    }

    fun sendTyping2() {
        val myId = localUserId
        val userUuid = chatId
        val chatType = chatType

        Logger2.log(Log.INFO, "ChatWebsocketService", "sendTyping(): $userUuid")

        val authToken = chatService.authToken ?: return

        val notifyTypingMessage = NotifyMessageStatusMessage(
            authToken,
            myId,
            userUuid,
            chatType,
            "start_typing",
        )

        chatService.sendRequest(notifyTypingMessage)
    }

    suspend fun toggleReaction(c: ChatMessageGroup, reaction: String): Result<Unit> {
        // Only this user's reaction with the same content counts, so a different emoji is added
        // rather than swapped.
        val existingReaction = c.reactions.firstOrNull { it.chatContactUuid == localUserId && it.content == reaction }
        val messageId = c.message.uuid
        return if (existingReaction != null) {
            chatRepository.deleteReaction(
                c.chatGroup.userUuid,
                messageId,
                existingReaction.reactionUuid,
            )
        } else {
            val myReaction = Reaction(
                localUserId,
                reaction,
            )
            chatRepository.addReaction(
                c.chatGroup.userUuid,
                messageId,
                myReaction,
            )
        }
    }

    /** The chat screen's name for [localUserId]. */
    var userId: String
        get() = localUserId
        set(value) {
            localUserId = value
        }

    val departmentRepository get() = departmentsRepository

    // The chat is being fetched; an older page of messages is being fetched
    val isFetching = MutableStateFlow(false)
    val isPaging = MutableStateFlow(false)

    /** The spinner below the oldest message shows while an older page loads. */
    val loadingState get() = isPaging

    /** The mention candidates changing (contacts and departments); the tag search reruns on it. */
    val possibleTagFlow get() = combinedFlow!!

    /** The number of a direct chat's contact, for adding it to the address book. */
    val phoneNumber get() = statusFlow.value.contactExtension

    /**
     * A thread's parent message, shown above the thread (an empty success for other chats). Set by
     * the chat screen before it collects.
     */
    lateinit var messageState: SharedFlow<Resource2<ChatMessageGroup?>>
    val messageResource get() = messageState

    /** The app bar's model (name, avatar, typing or presence line); set by the chat screen. */
    lateinit var statusFlow: StateFlow<ChatViewUiModel>
    val uiState get() = statusFlow

    /** Messages being sent, for the sending indicator. */
    val sendingCount get() = pendingRequestsFlow

    /**
     * Fetches the page of messages older than the [loaded] ones; the repository stores them, and
     * the chat's flow brings them to the screen.
     */
    suspend fun loadOlder(loaded: Int) {
        isPaging.value = true
        try {
            chatRepository.fetchChatMessages(
                localUserId, chatType, chatId, size = 100, offset = loaded, marker = null, after = null,
            )
        } finally {
            isPaging.value = false
        }
    }

    /**
     * Emits the chat as loaded, then with the download state of its files read from disk.
     */
    suspend fun loadChat(collector: FlowCollector<Resource2<ChatConversation>>, details: Resource2<ChatConversation?>) {
        isFetching.value = details.status == ResourceStatus.LOADING
        InitLoader(this)(collector, Resource2.withData(details, details.data))
    }

    fun toUiModel(
        localUserId: String,
        chatType: String,
        chatDetails: Resource2<ChatConversation>,
        typingUsers: Set<String>?,
        members: List<UserProfile>,
    ) = InitChatBuilder(this, localUserId, chatType)(chatDetails, typingUsers.orEmpty(), members)

    /**
     * The address-book entries of a chat's members, read from the contacts database.
     */
    suspend fun loadMembers(members: List<ChatContact>): List<ContactEntity> = withContext(Dispatchers.IO) {
        members.mapNotNull { contactsRepository.contactDao.getContact(it.uuid) }
    }

    /**
     * The mention candidates, the directory's users then the departments, published to the lists
     * that [replaceMentionTags] reads.
     */
    fun combineContacts(departments: List<Department>, contacts: Resource2<List<PhoneableContact>>): List<ChatTagData> {
        val users = contacts.data.orEmpty().mapNotNull { contact ->
            contact.apiContactId?.let { ChatTagData(contact.name, it, null, true, contact.imageUri) }
        }
        val groups = departments.map { ChatTagData(it.name, it.uuid, null, false, null) }
        departmentTagList.value = groups
        tagList.value = users + groups
        return tagList.value
    }

    fun sendStoppedTyping() = sendStoppedTyping2()

    /** Fetches a message this chat's messages quote but the device lacks (the repository stores it). */
    fun downloadMessage(messageId: String) {
        viewModelScope.launch(Dispatchers.IO) {
            chatRepository.downloadMessage(localUserId, messageId)
        }
    }

    /**
     * Puts the picked mention in place of the "@query" typed before the cursor ([pageIndex]) and
     * closes the suggestions; the input bar takes the new text and cursor from [replacement].
     */
    fun selectTag(tag: ChatTagData) {
        val start = inputText.lastIndexOf("@", pageIndex - 1)
        if (start == -1) return
        val mention = "@" + tag.name.replace(" ", "_") + " "
        inputText = inputText.replaceRange(start, pageIndex, mention)
        tagSearchResult.value = emptyList()
        replacement.value = ChatReplacement(inputText, start + mention.length)
    }
}
