/*
 * Keeps the local chat database in step with the chat API. Most methods call the service first and
 * only after it succeeds write the same change through chatDao, chatContactDao or
 * globalSettingRepository, returning a Kotlin Result. An incoming message goes through
 * syncChatAndNotify: it fetches the chat's latest page if the chat isn't stored yet, stores the
 * message, reports delivery, then rebuilds the chat's notification from stored messages in
 * updateNotificationFor. The Blocking methods wrap suspend work in runBlocking for callers outside
 * coroutines. The current user id comes from preferences; muteChat, unmuteChat and deleteMessage
 * throw a NullPointerException when it isn't set.
 */
package chat.repo

import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.os.Build
import androidx.core.app.NotificationCompat
import androidx.core.app.Person
import androidx.core.content.ContextCompat
import app.api.ApiService
import app.chat.contact.ChatContact
import app.chat.contact.ChatGroupMember
import app.chat.contact.ChatGroupState
import app.chat.contact.ChatRequest
import app.chat.db.BatchSyncer
import app.chat.db.RecordDao
import app.chat.message.ChatMessage
import app.chat3.Message2
import app.chat.message.FileAttachment
import app.chat.message.MessageBundle
import app.chat.message.MessageDelivery
import app.chat.message.Reaction
import app.chat2.Logger2
import app.chat2.MessageStyler
import app.chat2.toUnitResult
import app.chat3.Channel
import app.chat3.CreateOmniChannelContactRequest
import app.chat3.ChatMessageRequest as FriendRequest
import app.chat3.GroupCreation
import app.chat3.MessageBatch
import app.chat3.NameDescription
import app.chat3.SendMessageRequest
import app.data.hunt_groups.GlobalSettingRepository
import app.data.hunt_groups.SettingEntry
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.bifrost.messages.Reaction as ReactionPayload
import com.beldavio.android_app.system.notifications.NotificationDismissedReceiver
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.utils.FileUtils
import java.io.IOException
import java.time.Instant
import java.util.Date
import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withContext
import retrofit2.HttpException

/**
 * Has no mutable fields of its own; every piece of state it reads or writes lives in the
 * preferences, DAOs and repositories passed to the constructor.
 */
class ChatRepository(
    val appContext: Context,
    val preferences: AppPreferences,
    private val preferencesRepository: PreferencesRepository,
    val yaypiService: ApiService,
    val chatDao: RecordDao,
    val chatContactDao: BatchSyncer,
    val globalSettingRepository: GlobalSettingRepository
) {

    companion object {
        /**
         * The chat types observeChatList passes to observeJoinedGroups, so only joined chats of
         * these four types reach the observed list.
         */
        val CHAT_TYPES = listOf("user", "channel", "integration", "thread")
    }

    /**
     * A flow, not a value; chatListFlow and observeChatList drop its null values, so they emit
     * nothing until a chat user id is stored.
     */
    val currentUserId = preferences.chatUserUuidFlow

    /**
     * A failed call becomes a failed Result; on success only the response's data field is
     * returned, and nothing is stored locally.
     */
    suspend fun searchMessages(query: String, userUuid: String) = runCatchingCancellable {
        yaypiService.searchChatMessages(userUuid, query)
    }.map { it.data }

    /**
     * Runs on the IO dispatcher and stores the sent message from the server's reply before
     * returning it, so the stored chat shows the file without a separate fetch.
     */
    suspend fun sendFileMessage(chatId: String, request: SendMessageRequest): Result<MessageBundle> =
        withContext(Dispatchers.IO) {
            runCatchingCancellable {
                val bundle = yaypiService.sendFileMessage(chatId, request).data.toDetailedDomain()
                // Filed under its chat, as handleMessageResponse files a sent text message.
                bundle.message.chatId = bundle.message.to
                chatDao.applyMessageUpdates(listOf(bundle))
                bundle
            }
        }

    /**
     * The three setters below share one pattern: the local flag changes first, then a per-user
     * setting keyed by the thread id is added or removed. With no chat user id stored, only the
     * local flag changes and nothing is written to the settings.
     */
    suspend fun setChatNotifications(threadId: String, enabled: Boolean) {
        chatDao.setChatArchived(threadId, enabled)
        val userId = preferences.chatUserUuid ?: return
        if (enabled) {
            // The entry's second argument, 9, must match the 9 passed to removeSetting, or turning
            // the option off would not find this entry.
            globalSettingRepository.addSetting(
                tenantId = userId,
                setting = SettingEntry(0, 9, threadId, null, userId)
            )
        } else {
            globalSettingRepository.removeSetting(userId, 9, dataUuid = threadId)
        }
    }

    /**
     * Same pattern as setChatNotifications, with 6 as the setting's second argument in both the
     * add and the remove call.
     */
    suspend fun setChatMarkedUnread(threadId: String, enabled: Boolean) {
        chatDao.setChatMarkedUnread(threadId, enabled)
        val userId = preferences.chatUserUuid ?: return
        if (enabled) {
            globalSettingRepository.addSetting(
                tenantId = userId,
                setting = SettingEntry(0, 6, threadId, null, userId)
            )
        } else {
            globalSettingRepository.removeSetting(userId, 6, dataUuid = threadId)
        }
    }

    /**
     * Same pattern as setChatNotifications, with 4 as the setting's second argument in both the
     * add and the remove call.
     */
    suspend fun setChatPinned(threadId: String, enabled: Boolean) {
        chatDao.setChatPinned(threadId, enabled)
        val userId = preferences.chatUserUuid ?: return
        if (enabled) {
            globalSettingRepository.addSetting(
                tenantId = userId,
                setting = SettingEntry(0, 4, threadId, null, userId)
            )
        } else {
            globalSettingRepository.removeSetting(userId, 4, dataUuid = threadId)
        }
    }

    /**
     * Handles one received message. The order matters: the chat must exist locally before its
     * message is stored, and the notification is rebuilt only after the message is in the
     * database, because updateNotificationFor reads messages back from chatDao.
     */
    suspend fun syncChatAndNotify(
        ctx: ContextWrapper,
        chatId: String,
        bundle: MessageBundle,
        shouldNotify: Boolean,
    ) {
        val chatType = bundle.message.toType
        val threadId = bundle.message.chatId
        Logger2.d(
            "ChatRepository",
            "syncChatAndNotify(): chatId=$threadId, shouldNotify=$shouldNotify"
        )

        // A chat not stored yet is first synced with its latest 200 messages, which also stores
        // the chat's details and members through saveFetchedMessages.
        if (chatDao.getGroup(threadId) == null) {
            Logger2.i(
                "ChatRepository",
                "syncChatAndNotify(): Chat ($chatId, $chatType, $threadId) syncing..."
            )
            val result = fetchChatLatest(
                chatId = chatId,
                chatType = chatType,
                threadId = threadId,
                readUntil = null
            )
            result.onFailure {
                Logger2.w(
                    "ChatRepository",
                    "syncChatAndNotify(): sync failed ($chatType, $threadId): $it"
                )
                // This return leaves syncChatAndNotify itself, since the lambda passed to
                // onFailure is inlined. When the sync fails, the message is neither stored nor
                // marked delivered.
                return
            }
        }

        // Save the message to the database
        val message = bundle.message
        // chatId is passed as fromUserUUID below, so the delivery report and the local receipts
        // use that id.
        chatDao.applyMessageUpdates(listOf(bundle))
        // Mark the message as delivered
        markMessagesAsDelivered(
            fromUserUUID = chatId,
            messages = listOf(message)
        )

        // Send the latest preview notification. This may be suppressed.
        if (shouldNotify) {
            // When shouldNotify is false, the message is stored and reported but any shown
            // notification stays as it was.
            updateNotificationFor(ctx, threadId)
        }
    }

    /**
     * The "user" type uses the user endpoint and every other type uses the channel endpoint. The
     * local muted flag is cleared only after the server call returns. Any other exception is
     * logged and gives false, while cancellation is rethrown so the calling coroutine still stops.
     */
    suspend fun unmuteChat(chatType: String, threadId: String): Boolean {
        val fromUserUUID = preferences.chatUserUuid!!
        return try {
            if (chatType == "user") {
                yaypiService.unmuteUser(fromUserUUID, threadId)
            } else {
                yaypiService.unmuteChannel(fromUserUUID, threadId)
            }
            chatDao.setChatMuted(threadId, false)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.e("ChatRepository", "Failed to unmute chat $threadId: $e")
            false
        }
    }

    /**
     * Runs on IO and reads the raw HTTP response. A non-success status becomes an IOException
     * carrying the response message, so the Result fails. The locally stored avatar is left
     * untouched here.
     */
    suspend fun updateChannelAvatar(fromUserUUID: String, channelUUID: String, bytes: ByteArray): Result<Unit> =
        withContext(Dispatchers.IO) {
            runCatchingCancellable {
                val response = yaypiService.updateChannelAvatar(fromUserUUID, channelUUID, bytes)
                if (!response.isSuccessful) {
                    throw IOException(response.message())
                }
            }
        }

    /**
     * The stored name and description are updated only after the server accepts the change; a
     * failed status becomes an IOException, so the database keeps the old values.
     */
    suspend fun updateChannelDetails(fromUserUUID: String, channelUUID: String, request: NameDescription) =
        runCatchingCancellable {
            val response = yaypiService.updateChatChannel(
                fromUserUUID = fromUserUUID,
                channelUUID = channelUUID,
                request = request
            )
            if (!response.isSuccessful) {
                throw IOException(response.errorMessage)
            }
            chatDao.updateName(channelUUID, request.getName(), request.getDescription())
            return@runCatchingCancellable
        }

    /**
     * Rebuilds or clears the single notification of one chat from what is stored. It returns early
     * when do-not-disturb disallows chats, when the chat isn't stored or when it is muted. The
     * code treats getLatestMessages as newest first: the first bundle is the latest message.
     */
    suspend fun updateNotificationFor(ctx: Context, threadId: String) {
        // Check if chat notifications are enabled
        val pref = preferencesRepository.dndPreferencesFlow().first()
        if (pref.disallowChats) {
            // Updating notifications is not allowed
            return
        }
        // Check if this conversation is muted
        val chat = chatDao.getChatHeader(threadId) ?: return
        if (chat.isMuted) {
            return
        }

        val bundles = chatDao.getLatestMessages(threadId)
        val lastBundle = bundles.firstOrNull()
        // True when a latest message exists and either no notification time is recorded yet or the
        // message is newer. For example, with notificationAt at 1000 ms, a message at 1500 ms
        // gives true and a message at 1000 ms gives false.
        val canUpdateNotification = when {
            lastBundle == null -> false
            chat.thread.notificationAt == null -> true
            lastBundle.message.time.toEpochMilli() > chat.thread.notificationAt!!.toEpochMilli() -> true
            else -> false
        }

        // Walks back from the newest message and keeps those sent by others and not yet read by
        // the chat's own user. It stops at the first message the user sent or has read. Newest
        // first [B, C, own A] becomes [B, C], then [C, B] after reversing, so the notification
        // lists the oldest first.
        val receivedMessages = bundles.takeWhile { bundle ->
            if (bundle.message.from == chat.thread.userUuid) {
                false // Stop taking
            } else if (!bundle.reads.any { it.contactUuid == chat.thread.userUuid }) {
                true // Keep taking
            } else {
                false // Stop taking
            }
        }.reversed()

        // Unread messages that are not newer than the last notification leave the shown
        // notification alone. An empty list falls through and clears it even when
        // canUpdateNotification is false.
        if (!canUpdateNotification && receivedMessages.isNotEmpty()) {
            return
        }

        if (receivedMessages.isEmpty()) {
            // The thread uuid's hashCode is the notification id, and also the request code of both
            // PendingIntents below, so each chat keeps one notification that later calls replace
            // or cancel.
            val notificationId = chat.thread.uuid.hashCode()
            Logger2.d("NotificationUtils", "clearNotification()")
            val mgrNotif = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            mgrNotif.cancel(notificationId)
        } else {
            val mgrNotif = ctx.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
            // On Android 8.0 and later a channel must exist before notify. Creating it again with
            // the same id on every call does nothing harmful.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channel = NotificationChannel(
                    "chat_message_notifications",
                    ctx.getString(R.string.chat_message_notifications),
                    NotificationManager.IMPORTANCE_HIGH
                )
                channel.setShowBadge(true)
                mgrNotif.createNotificationChannel(channel)
            }
            // Set title
            val title = when {
                chat.thread.isThread -> buildString {
                    append(ctx.getString(R.string.thread_chat))
                    chat.getTitle()?.let { chatTitle ->
                        append(" | ")
                        append(chatTitle)
                    }
                }

                else -> {
                    chat.getTitle()
                }
            }

            // Initialize a MessagingStyle for the notification
            val user = Person.Builder()
                .setName(ctx.getString(R.string.dialog_recent_messages))
                .build()
            // Channels are shown as group conversations, so the notification displays the sender
            // of each line.
            val style = NotificationCompat.MessagingStyle(user)
                .setConversationTitle(title)
                .setGroupConversation(chat.thread.isChannel)

            val messageIds = ArrayList<String>()
            // The text of each line is the message content when it isn't empty, otherwise the
            // first file's name, otherwise an empty string. Its uuid is collected for the dismiss
            // intent.
            for (bundle in receivedMessages) {
                messageIds.add(bundle.message.uuid)
                val contact = bundle.contact
                val contactName = contact?.name ?: ""
                val sender = Person.Builder().setName(contactName).build()

                style.addMessage(
                    NotificationCompat.MessagingStyle.Message(
                        MessageStyler.applyMessageStyles(
                            ctx,
                            bundle.message.content.takeIf { it.isNotEmpty() } ?: bundle.files.firstOrNull()?.name ?: "",
                            false
                        ),
                        bundle.message.time.toEpochMilli(),
                        sender
                    )
                )
            }

            // Build notification
            val notificationBuilder =
                NotificationCompat.Builder(ctx, "chat_message_notifications")
            notificationBuilder.run {
                setColor(ContextCompat.getColor(ctx, R.color.color_indigo))
                setSmallIcon(R.drawable.ic_notifications_24)
                setContentTitle(title)
                setCategory(NotificationCompat.CATEGORY_MESSAGE)
                // The count of unread messages shown, not the total number of messages in the
                // chat.
                setNumber(receivedMessages.size)
                setAutoCancel(true)
                setStyle(style)

                // Specify the main content intent
                val args = ChatViewFragment.createArguments(
                    chat.thread.userUuid,
                    chat.thread.type,
                    chat.thread.uuid
                )
                val intent = MainActivity.createIntent(ctx, "chat", args)
                // FLAG_UPDATE_CURRENT makes an earlier PendingIntent with the same request code
                // take the new extras. FLAG_IMMUTABLE is needed for apps targeting Android 12 and
                // later.
                setContentIntent(
                    PendingIntent.getActivity(
                        ctx,
                        chat.thread.uuid.hashCode(),
                        intent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )

                // Register to receive a notification when this notification is dismissed
                val notificationId = chat.thread.uuid.hashCode()
                // The broadcast sent when the user dismisses the notification carries the
                // notification id, the chat id and the ids of the messages shown.
                val dismissIntent = Intent(ctx, NotificationDismissedReceiver::class.java)
                dismissIntent.putExtra("com.beldavio.extra.NOTIFICATION_ID", notificationId)
                dismissIntent.action = "com.beldavio.action.DISMISS_CHAT"
                dismissIntent.putExtra("com.beldavio.extra.CHAT_GROUP_ID", chat.thread.uuid)
                dismissIntent.putExtra("com.beldavio.extra.CHAT_MESSAGE_IDS", messageIds)
                setDeleteIntent(
                    PendingIntent.getBroadcast(
                        ctx,
                        chat.thread.uuid.hashCode(),
                        dismissIntent,
                        PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
                    )
                )

                // Maintain compatibility with older Android versions
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
                    // Before Android 8.0 the notification's own priority decides how it pops up;
                    // from 8.0 on, the channel's IMPORTANCE_HIGH does.
                    setPriority(NotificationCompat.PRIORITY_HIGH)
                }
            }

            mgrNotif.notify(chat.thread.uuid.hashCode(), notificationBuilder.build())
        }

        // After a clear nothing is recorded, so notificationAt keeps its previous value.
        if (receivedMessages.isEmpty()) {
            return
        }

        // Recording the newest notified message's time makes canUpdateNotification false until a
        // newer message arrives, so the same messages don't alert twice.
        val lastMessage = receivedMessages.last()
        val lastEntryTime = Instant.ofEpochMilli(lastMessage.message.time.toEpochMilli())
        chatDao.updateNotificationAt(chat.thread.uuid, lastEntryTime)
    }

    /**
     * Launches on GlobalScope and returns at once. The work isn't tied to any lifecycle and
     * nothing waits for it or sees whether it failed.
     */
    fun showNotificationsForChat(ctx: Context, threadId: String) {
        GlobalScope.launch {
            updateNotificationFor(ctx, threadId)
        }
    }

    /**
     * A non-success status becomes an IOException. Only after success is the member row inserted
     * locally, and the response's data is returned.
     */
    suspend fun addChannelMember(
        fromUserUUID: String,
        channelUUID: String,
        contactUUID: String
    ) = runCatchingCancellable {
        val response = yaypiService.updateChannelMember(
            fromUserUUID = fromUserUUID,
            channelUUID = channelUUID,
            userUUID = contactUUID
        )
        if (!response.isSuccessful) {
            throw IOException(response.errorMessage)
        }
        response.data
    }.onSuccess {
        val member = ChatGroupMember(channelUUID, contactUUID)
        chatDao.insertMembers(listOf(member))
    }

    /**
     * Not wrapped in a Result: a failing call throws to the caller. The contact is saved locally
     * only when the call returns, with text as its third field.
     */
    suspend fun addFriend(fromUserUUID: String, toUserUUID: String, text: String) =
        yaypiService.createChatFriend(fromUserUUID, FriendRequest(toUserUUID)).also {
            chatContactDao.saveAll(arrayOf(ChatContact(toUserUUID, fromUserUUID, text)))
        }

    /**
     * The server is called only when no contact is stored for this pair of ids, so repeated calls
     * for a known contact make no request.
     */
    suspend fun addFriendIfNeeded(fromUserUUID: String, toUserUUID: String, text: String) {
        val contact = chatContactDao.getContact(toUserUUID, fromUserUUID)
        if (contact != null) {
            return
        }
        addFriend(fromUserUUID, toUserUUID, text)
    }

    /**
     * The local reaction takes its uuid from the server's reply and every other field from the
     * request, so it is saved only after the server has created it.
     */
    suspend fun addReaction(fromUserUUID: String, messageId: String, request: ReactionPayload) =
        runCatchingCancellable {
            val response = yaypiService.addMessageReaction(
                fromUserUUID = fromUserUUID,
                messageId = messageId,
                request = request
            )

            // Create a local representation of the message reaction
            val reaction = Reaction(
                reactionUuid = response.data.getUuid(),
                chatMessageUuid = messageId,
                chatContactUuid = request.getUser(),
                content = request.getContent(),
                time = request.getTime()
            )

            // Save the reaction locally
            chatDao.saveReactions(listOf(reaction))
        }

    /**
     * The server's group is converted with the creating user's id and saved locally only when the
     * call succeeded; the converted chat is returned.
     */
    suspend fun createChannel(fromUserUUID: String, request: GroupCreation) =
        runCatchingCancellable {
            yaypiService.createChatGroup(fromUserUUID, request)
        }.map {
            it.data.toDomain(fromUserUUID)
        }.onSuccess { chat ->
            chatDao.saveMembers(listOf(chat))
        }

    /**
     * Returns the created chat's data without storing anything locally.
     */
    suspend fun createIntegrationChat(fromUserUUID: String, request: CreateOmniChannelContactRequest) = runCatchingCancellable {
        yaypiService.createOmniChannelChat(fromUserUUID, request)
    }.map { it.data }

    /**
     * The chat is deleted locally only after the server call succeeds; the payload is dropped,
     * leaving a Result of Unit.
     */
    suspend fun deleteChannel(fromUserUUID: String, channelUUID: String) = runCatchingCancellable {
        yaypiService.deleteChatChannel(fromUserUUID, channelUUID)
    }.onSuccess {
        chatDao.deleteById(channelUUID)
    }.toUnitResult()

    /**
     * A 404 counts as success as well as any 2xx, so the local avatar is cleared even when the
     * server had none.
     */
    suspend fun deleteChannelAvatar(fromUserUUID: String, channelUUID: String) = runCatchingCancellable {
        val response = yaypiService.deleteChannelAvatar(fromUserUUID, channelUUID)
        if (!response.isSuccessful && response.code() != 404) {
            throw IOException("API returned ${response.code()} response")
        }
    }.onSuccess {
        deleteLocalAvatar(channelUUID)
    }

    /**
     * Runs on IO. The avatar file's path comes from the channel uuid under "avatars". A failed
     * delete is only logged, and the state row below is written either way.
     */
    suspend fun deleteLocalAvatar(channelUUID: String) {
        withContext(Dispatchers.IO) {
            val file = FileUtils.getExternalMediaFile(appContext, "image/png", "avatars", channelUUID)
            if (file.exists()) {
                if (!file.delete()) {
                    Logger2.e("ChatRepository", "deleteLocalAvatar(): Could not delete file")
                }
            }
            val contact = ChatGroupState(
                chatGroupUuid = channelUUID,
                isPinned = false
            )
            chatDao.insertAvatar(contact)
        }
    }

    /**
     * Not wrapped in a Result: when the server call throws, the exception reaches the caller and
     * the local message stays. The local copy is removed only after the server call returns.
     */
    suspend fun deleteMessage(messageUuid: String) {
        val fromUserUUID = preferences.chatUserUuid!!
        yaypiService.deleteMessage(fromUserUUID, messageUuid)
        chatDao.deleteMessageById(messageUuid)
    }

    /**
     * The same string sent to the server as uuidOrEmoji is used to delete the local reaction, and
     * only after the server call returns.
     */
    suspend fun deleteReaction(fromUserUUID: String, messageId: String, reaction: String) = runCatchingCancellable {
        yaypiService.deleteMessageReaction(
            fromUserUUID = fromUserUUID,
            contactUUID = messageId,
            uuidOrEmoji = reaction
        )
        chatDao.deleteReaction(reaction)
    }

    /** The members of chats as stored (the chat DAO keeps them). */
    val memberDao get() = chatDao

    /** A thread's parent message as stored; a thread's id is its parent message's id. */
    fun observeThread(threadId: String) = chatDao.observeMessage(threadId)

    /**
     * Throws when the request fails and stores nothing; saveThread stores the result.
     */
    suspend fun fetchThread(userId: String, threadId: String) = yaypiService.getChatMessage(userId, threadId).data

    /**
     * Stores a thread's parent message as fetched, like [downloadMessage] does.
     */
    suspend fun saveThread(userId: String, thread: Message2) {
        val bundle = thread.toDetailedDomain()
        bundle.message.updateName(userId)
        chatDao.applyMessageUpdates(listOf(bundle))
    }

    /**
     * Fetches one message and stores it. A failure is logged and returned as a failed Result,
     * while cancellation is rethrown so the calling coroutine still stops.
     */
    suspend fun downloadMessage(chatId: String, messageId: String): Result<Unit> =
        try {
            val response = yaypiService.getChatMessage(chatId, messageId)
            val bundle = response.data.toDetailedDomain()
            bundle.message.updateName(chatId)
            // Save the data in persistent storage
            chatDao.applyMessageUpdates(listOf(bundle))
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.w(
                "ChatRepository",
                "Failed to download message $messageId: $e"
            )
            Result.failure(e)
        }

    /**
     * blurred asks for the file's preview, which is kept apart from the file itself.
     */
    suspend fun downloadMessageFile(context: Context, file: FileAttachment, blurred: Boolean): Result<Unit?> =
        DownloadMessageFile(this, file, blurred, context).invoke()

    /**
     * Fetches the first page of up to 200 newest messages. Only a non-null readUntil turns marker
     * on and sets the start time. With null, marker is false and after is null, so no start time
     * is sent.
     */
    suspend fun fetchChatLatest(chatId: String, chatType: String, threadId: String, readUntil: Instant?): Result<Channel> =
        fetchChatMessages(
            chatId = chatId, chatType = chatType, threadId = threadId,
            size = 200, offset = 0, marker = readUntil != null, after = readUntil)

    suspend fun fetchChatMessages(
        chatId: String, chatType: String, threadId: String, size: Int,
        offset: Int, marker: Boolean?, after: Instant?
    ): Result<Channel> {
        // Taken before the request, so the stored sync time is no later than the data it covers;
        // changes made while the request runs fall after it.
        val now = Instant.now()
        val result = runCatchingCancellable {
            // start is sent as an ISO-8601 string from Instant.toString, and newestFirst is always
            // "yes".
            yaypiService.listChatMessages(
                chatId, chatType, threadId, limit = size, offset = offset, filterByUpdated = marker, start = after?.toString(), newestFirst = "yes"
            )
        }.map { it.data }

        // On success the page is stored before the Result is returned, so callers that then read
        // chatDao see the new messages.
        if (result.isSuccess) {
            saveFetchedMessages(
                chatId = chatId, chatType = chatType, threadId = threadId,
                payload = result.getOrThrow(),
                syncedAt = now
            )
        } else {
            val exception = result.exceptionOrNull()

            when {
                // A 404 means the chat is gone on the server, so its local copy is deleted. Every
                // other failure is only logged, and the failed Result is returned in both cases.
                exception is HttpException && exception.code() == 404 -> {
                    chatDao.deleteById(threadId)
                }
                else -> Logger2.e("ChatRepository", "fetchChatMessages($chatType, $threadId): $exception")
            }
        }
        return result
    }

    /**
     * Reads the first 500 chats, optionally of one type, and returns their data without storing
     * anything locally.
     */
    suspend fun fetchLatestChatDetails(
        fromUserUUID: String,
        type: String?
    ) = runCatchingCancellable {
        yaypiService.listLatestChats(
            userUuid = fromUserUUID,
            type = type,
            limit = 500,
            offset = 0
        )
    }.map { it.data }

    /**
     * The conversation as stored, after its latest messages were fetched, unless the chat was
     * active within the last minute.
     */
    fun getChatDetailsFlow(chatId: String, localUserId: String, chatType: String) = flow {
        emitAll(LoadChatDetailsLambda(this@ChatRepository, chatId, localUserId, chatType).invoke())
    }

    /**
     * The chats of one user as stored on the device.
     */
    suspend fun getLocalChatsForUser(userUuid: String) = chatDao.getGroupsByUser(userUuid)

    /**
     * Reads only the local database and makes no network request.
     */
    suspend fun getLocalChat(chatUuid: String) = chatDao.getGroup(chatUuid)

    /**
     * Stores a message the chat websocket delivered. Like the other blocking calls below, this
     * blocks the calling thread, the websocket's, until the database write returns.
     */
    fun insertMessageBlocking(bundle: MessageBundle) = runBlocking {
        InsertMessageAction(this@ChatRepository, bundle).invokeSuspend(Unit)
    }

    /**
     * Like insertMessageBlocking, these wrappers block the calling thread until their work
     * returns.
     */
    fun insertDeliveryReceiptsBlocking(userId: String, messageIds: List<String>) = runBlocking {
        InsertDeliveryReceiptsAction(this@ChatRepository, userId, messageIds).invokeSuspend(Unit)
    }

    fun insertReadReceiptsBlocking(userId: String, messageIds: List<String>) = runBlocking {
        InsertReadReceiptsAction(this@ChatRepository, userId, messageIds).invokeSuspend(Unit)
    }

    /**
     * The user has read every message of the chat up to readUntil (epoch milliseconds).
     */
    fun markReadUntilBlocking(chatId: String, userId: String, readUntil: Long) = runBlocking {
        MarkReadUntilBlockingLambda(this@ChatRepository, chatId, userId, readUntil).invoke(this)
    }

    fun updateReactionsBlocking(messageId: String, reactions: List<Reaction>) = runBlocking {
        UpdateReactionsBlocking(this@ChatRepository, messageId, reactions).invoke()
    }

    fun deleteLocalChatBlocking(chatId: String) = runBlocking {
        DeleteLocalChatBlocking(this@ChatRepository, chatId).invoke()
    }

    fun addLocalChannelMemberBlocking(channelId: String, memberId: String) = runBlocking {
        AddLocalChannelMemberBlocking(this@ChatRepository, channelId, memberId).invoke()
    }

    fun removeMemberBlocking(channelId: String, memberId: String) = runBlocking {
        RemoveMemberBlocking(this@ChatRepository, channelId, memberId).invoke(this)
    }

    /**
     * Blocks the calling thread until the database read returns.
     */
    fun getLocalMessageBlocking(messageUuid: String) = runBlocking {
        chatDao.getMessage(messageUuid)
    }

    /**
     * Stores delivery receipts for the given messages in the local database.
     */
    suspend fun markMessagesLocally(
        chatId: String,
        messageIds: List<String>
    ) {
        // Every receipt is stamped with the current time, not the time the server recorded. The
        // chatId parameter is stored as the receipt's contactUuid.
        val receipts = messageIds.map { messageId ->
            MessageDelivery(
                chatMessageUuid = messageId,
                contactUuid = chatId,
                time = Date()
            )
        }
        chatDao.insertDeliveryReceipts(*receipts.toTypedArray())
    }

    /**
     * The chat's joined flag is set locally only after the server accepts the join; leaveChannel
     * below mirrors this with false.
     */
    suspend fun joinChannel(fromUserUUID: String, channelUUID: String) = runCatchingCancellable {
        yaypiService.joinChatChannel(fromUserUUID, channelUUID)
    }.onSuccess {
        chatDao.setChatJoined(channelUUID, true)
    }.toUnitResult()

    suspend fun leaveChannel(fromUserUUID: String, channelUUID: String) = runCatchingCancellable {
        yaypiService.leaveChannel(
            fromUserUUID = fromUserUUID,
            channelUUID = channelUUID
        )
    }.onSuccess {
        chatDao.setChatJoined(channelUUID, false)
    }.toUnitResult()

    suspend fun markChatReadAt(
        userUuid: String,
        chatId: String,
        threadId: String,
        readAt: Long
    ): Result<Unit> {
        // The epoch milliseconds are sent as an ISO-8601 string: 0 becomes "1970-01-01T00:00:00Z".
        // The local receipt keeps the raw milliseconds and is saved only after success.
        val timeString = Instant.ofEpochMilli(readAt).toString()
        return runCatchingCancellable {
            yaypiService.markMessagesRead(userUuid, chatId, threadId, timeString)
        }.onSuccess {
            chatDao.saveReceipt(threadId, userUuid, readAt)
        }.toUnitResult()
    }

    suspend fun markMessagesAsDelivered(
        fromUserUUID: String,
        messages: List<ChatMessage>
    ): Result<Unit> {
        // The ids are copied into an ArrayList for the batch. An empty list still sends a request,
        // and local receipts are written only after the server accepts the batch.
        val messageIds = messages.map(ChatMessage::uuid)
        val request = MessageBatch(ArrayList(messageIds))
        return runCatchingCancellable {
            yaypiService.markMessagesDelivered(
                fromUserUUID = fromUserUUID,
                request = request
            )
        }.onSuccess {
            markMessagesLocally(
                chatId = fromUserUUID,
                messageIds
            )
        }.toUnitResult()
    }

    /**
     * Same behaviour as unmuteChat, setting the local muted flag to true after the call succeeds.
     */
    suspend fun muteChat(chatType: String, chatId: String): Boolean {
        val fromUserUUID = preferences.chatUserUuid!!
        return try {
            if (chatType == "user") {
                yaypiService.muteUser(fromUserUUID, chatId)
            } else {
                yaypiService.muteChannel(fromUserUUID, chatId)
            }
            chatDao.setChatMuted(chatId, true)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Logger2.e("ChatRepository", "Failed to mute chat $chatId: $e")
            false
        }
    }

    /**
     * The chat contacts of the current user: the stored ones, then again after a refresh from the
     * server. A change of user switches to that user's contacts.
     */
    fun chatListFlow() = currentUserId.filterNotNull().flatMapLatest { userId ->
        flow { RefreshContactsFlatMap(this@ChatRepository).invoke(this, userId) }
    }

    /**
     * flatMapLatest drops the previous user's database flow whenever the user id changes, so only
     * the current user's joined chats are emitted.
     */
    fun observeChatList() = currentUserId.filterNotNull().flatMapLatest { userId ->
        chatDao.observeJoinedGroups(CHAT_TYPES, userId)
    }

    /**
     * The member row is deleted locally only after the server removes the member.
     */
    suspend fun removeChannelMember(fromUserUUID: String, channelUUID: String, contactUUID: String) = runCatchingCancellable {
        yaypiService.deleteChannelMember(fromUserUUID, channelUUID, userUUID = contactUUID)
    }.onSuccess {
        chatDao.deleteByMemberAndChat(contactUUID, channelUUID)
    }.toUnitResult()

    /**
     * Save messages retrieved from the server to the database.
     *
     * @param payload the API response containing metadata and messages.
     */
    suspend fun saveFetchedMessages(chatId: String, chatType: String, threadId: String, payload: Channel, syncedAt: Instant) {
        // Every fetched message is filed under threadId, whatever chat id the payload gave it, so
        // it is stored with the thread being synced.
        val messages = payload.getDetailedMessages().onEach { it.message.chatId = threadId }

        val room = payload.getRoom()
        val members: List<ChatGroupMember>
        // A payload with a room takes its members from the room and stores them as contacts
        // flagged by their isExternal value. Without a room, members come from the payload's
        // participants instead. Each member in a room must have a non-null id, or the !! throws.
        if (room != null) {
            members = room.getMembers()!!.map { user ->
                ChatGroupMember(threadId, user.member1!!, user.joinedAt1, user.invitedBy1, user.isExternal)
            }

            chatContactDao.upsertAll(
                room.getMembers()!!.map { user ->
                    ChatContact(user.member1!!, chatId, user.displayName1, user.avatar1, true, !user.isExternal)
                }
            )
        } else {
            members = payload.toParticipants().map { user ->
                ChatGroupMember(threadId, user.uuid)
            }
            chatContactDao.saveParticipants(payload.toParticipants())
        }
        // The chat's request row with its display name is saved before the details, so it exists
        // when the messages and members are written.
        chatDao.saveRequest(ChatRequest(threadId, chatId, chatType, payload.getDisplayName()))
        // Save the data in persistent storage
        chatDao.saveChatDetails(threadId, messages, members, syncedAt, false)
    }
}
