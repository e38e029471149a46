/*
 * Bridges a JSON-RPC message stream to local chat storage, typing state and presence state. The
 * constructor subscribes to the source's connection-state, inbound-request and response streams on
 * the Rx io scheduler. On each Connected state it sends an authenticate request, and the matching
 * response stores the token and resends every request still held in pendingRequests. Inbound
 * notifications are routed by method name to handlers that parse params with Gson and then write
 * through blocking ChatRepository calls, update TypingStatusManager, or hand presence entries to
 * PresenceManager coroutines. Outgoing calls go through sendRequest, which records each request by
 * id so its response can be routed by the original method.
 */
package app.bifrost

import android.annotation.SuppressLint
import android.app.Application
import android.database.sqlite.SQLiteConstraintException
import android.util.Log
import app.chat2.Logger2
import app.chat3.Message2
import app.contacts.ContactsRepository
import kotlinx.coroutines.SupervisorJob as baseCoroutineContext
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import app.prefs.AppPreferences as YayPreferences
import chat.repo.ChatRepository
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.beldavio.android_app.bifrost.messages.AgentEntry
import com.beldavio.android_app.bifrost.messages.AuthenticateMessage
import com.beldavio.android_app.bifrost.messages.ChannelUser
import com.beldavio.android_app.bifrost.messages.ChatMessageUtils
import com.beldavio.android_app.bifrost.messages.JsonRpcRequest
import com.beldavio.android_app.bifrost.messages.MessageReactions
import com.beldavio.android_app.bifrost.messages.NotifyMessageStatusMessage
import com.beldavio.android_app.bifrost.messages.JsonRpcJsonRequest as RpcRequest
import com.beldavio.android_app.bifrost.messages.ResultResponse as RpcResponse
import com.beldavio.android_app.bifrost.messages.SubscribeUserStatusMessage
import com.beldavio.android_app.bifrost.messages.UserToken
import io.reactivex.schedulers.Schedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import com.tinder.scarlet.State as ConnectionState
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.TimeUnit

private const val TAG = "ChatWebsocketService"

/**
 * Owns the subscriptions for the whole lifetime of the instance, because the Rx disposables
 * returned by subscribe are never kept, and that lint check is silenced for the class.
 */
@SuppressLint("CheckResult")
class ChatWebsocketService(
    val appContext: Application,
    private val bifrostService: MessageFlowSource,
    val chatRepository: ChatRepository,
    private val userRepository: UserRepository,
    contactsRepository: ContactsRepository,
    preferencesRepository: PreferencesRepository,
    private val preferences: YayPreferences,
    private val gson: Gson,
) {

    /**
     * Requests sent and still waiting for a response, keyed by JSON-RPC id. It is a concurrent map
     * because sendRequest may run on caller threads while responses are matched on Rx io threads.
     */
    val pendingRequests: MutableMap<String, JsonRpcRequest<*>> = ConcurrentHashMap()
    val typingStatusManager: TypingStatusManager = TypingStatusManager()
    val userStatusManager: PresenceManager = PresenceManager(contactsRepository, appContext, preferencesRepository, userRepository)

    /**
     * Set only by a successful authenticate response and cleared on Disconnected, so a null value
     * means no authenticated session.
     */
    var authToken: String? = null
    /**
     * Set from outside; each incoming message's chatId is compared with it so the notification job
     * knows whether that chat is on screen.
     */
    var visibleChatId: String? = null

    init {
        // Runs for as long as the flow emits; every emitted chat user uuid, including the first,
        // clears the presence manager's parking slots so state from another user is not carried
        // over.
        CoroutineScope(baseCoroutineContext() + Dispatchers.Default).launch {
            userRepository.preferences.chatUserUuidFlow.collect { chatUserUuid ->
                userStatusManager.resetParkingSlots()
            }
        }
        bifrostService.statusFlow
            .subscribeOn(Schedulers.io())
            .subscribe( { status ->

            },
                { error ->
                    Logger2.log(Log.ERROR, TAG, "observeEvent(): ${error.localizedMessage}")
                }
            )

        bifrostService.eventFlow
            .subscribeOn(Schedulers.io())
            .subscribe( { state ->
                when (state) {
                    is ConnectionState.Connecting -> {
                        Logger2.log(Log.DEBUG, TAG, "observeState(): connecting")
                    }

                    is ConnectionState.Connected -> {
                        Logger2.log(Log.DEBUG, TAG, "observeState(): connected")
                        // A fresh authenticate request is built on every reconnect. The chat
                        // user's username is looked up synchronously from the user DAO on this io
                        // thread and is null when no chat user uuid is stored or the user row is
                        // missing.
                        val request = AuthenticateMessage(
                            preferences.accountToken,
                            false,
                            userRepository.preferences.chatUserUuid?.let { userRepository.userDao.getUserById(it)?.username },
                        )
                        // sendRequest registers the request under its id, so the response handler
                        // further down can recognise it as "authenticate".
                        if (!sendRequest(request)) {
                            Logger2.log(Log.WARN, TAG, "observeState(): Failed to send auth request")
                        }
                    }

                    is ConnectionState.WaitingToRetry -> {
                        Logger2.log(Log.DEBUG, TAG, "observeState(): waitingToRetry")
                    }

                    is ConnectionState.Disconnecting -> {
                        Logger2.log(Log.DEBUG, TAG, "observeState(): disconnecting")
                    }

                    is ConnectionState.Disconnected -> {
                        Logger2.log(Log.DEBUG, TAG, "observeState(): disconnected")
                        // Dropping the token makes session read null until the next authenticate
                        // response arrives after a reconnect.
                        authToken = null
                    }

                    is ConnectionState.Destroyed -> {
                        Logger2.log(Log.DEBUG, TAG, "observeState(): destroyed")
                    }
                }
            },
                { error -> Logger2.log(Log.ERROR, TAG, "observeState(): ${error.localizedMessage}") }
            )

        bifrostService.messageFlow
            .subscribeOn(Schedulers.io())
            .subscribe( { request: RpcRequest ->
                if (request.method != null) {
                    // Dispatches server-initiated calls by method; channel_join and channel_leave
                    // share one handler, which branches again on the method.
                    when (val method: String? = request.method) {
                        "notify_message" -> handleMessageNotification(request)
                        "notify_message_reaction" -> handleMessageReaction(request)
                        "notify_message_status" -> handleStatusNotification(request)
                        "notify_user_status" -> handleUserStatusNotification(request)
                        "channel_join", "channel_leave" -> handleChannelUpdate(request)
                        "channel_delete" -> handleChannelDelete(request)
                        else -> Logger2.log(Log.DEBUG, TAG, "observeRequest(): Unknown method '$method'")
                    }
                }
            },
                { e -> Logger2.log(Log.ERROR, TAG, "observeRequest(): $e") }
            )

        bifrostService.notificationFlow
            .subscribeOn(Schedulers.io())
            .subscribe( { response: RpcResponse ->
                val id = response.id
                // Frames without an id cannot be paired with a request and are ignored without
                // logging.
                if ( id == null) {
                    return@subscribe
                }
                // Removing before handling means each id is matched at most once; a second
                // response with the same id is logged as unexpected. It also keeps the
                // authenticate request out of the resend loop in handleAuthResponse.
                val request = pendingRequests.remove(id)
                if ( request == null) {
                    Logger2.log(Log.DEBUG, TAG, "observeResponse(): Unexpected Message ID $id")
                } else {
                    // Routing uses the method of the stored request, not anything in the response,
                    // since a JSON-RPC result carries only the id.
                    when (request.method) {
                        "authenticate" -> {
                            handleAuthResponse(response)
                        }

                        "send_message" -> {
                            handleMessageResponse(response)
                        }

                        "subscribe_user_status" -> {
                            handleUserStatusResponse(response)
                        }

                        "notify_message_status" -> { }

                        else -> {
                            Logger2.log(Log.DEBUG, TAG, "observeResponse(): UNKNOWN_METHOD - ${request.method}")
                        }
                    }
                }
            },
                { e -> Logger2.log(Log.ERROR, TAG, "observeResponse(): $e") }
            )
    }

    private fun handleMessageNotification(jsonRpc: RpcRequest) {
        // Without a stored chat user uuid the notification is dropped, because parsing needs it;
        // unparseable messages also return silently here.
        val chatUserUuid = preferences.chatUserUuid ?: return
        val bifrost2Message = ChatMessageUtils.parseChatMessage(gson, jsonRpc, chatUserUuid) ?: return
        val message = bifrost2Message.message
        Logger2.log(Log.DEBUG, TAG, "handleMessageNotification(): chatId=${message.chatId}, visibleChat=$visibleChatId")
        val currentlyViewing = message.chatId == visibleChatId
        // runBlocking holds this subscriber thread until the notification job finishes, so the
        // next inbound request is not handled meanwhile.
        runBlocking {
            MessageNotificationJob(this@ChatWebsocketService, chatUserUuid, bifrost2Message, currentlyViewing).run()
        }
    }

    private fun handleMessageReaction(jsonRpc: RpcRequest) {
        val reaction = try {
            // The params tree is mapped straight onto MessageReactions; the converted reactions
            // are then written for the message uuid in one blocking call.
            gson.fromJson(jsonRpc.params, MessageReactions::class.java)
        } catch (e: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleMessageReaction(): Failed to parse reaction notification")
            Logger2.recordException(e)
            return
        }
        val messageUuid = reaction.message
        val reactions = reaction.toReactions()
        chatRepository.updateReactionsBlocking(messageUuid, reactions)
    }

    /**
     * Handle the new status notifications (typing status and message status received)
     */
        private fun handleStatusNotification(jsonRpc: RpcRequest) {
        // Both typing indicators and read/delivery receipts arrive as notify_message_status; the
        // status string decides which handler gets the parsed params.
        val typingMessage = try {
            gson.fromJson(jsonRpc.params, NotifyMessageStatusMessage.Params::class.java)
        } catch (e: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleStatusNotification(): Failed to parse status notification")
            Logger2.recordException(e)
            return
        }

        when (val status = typingMessage.status) {
            null -> Logger2.log(Log.ERROR, TAG, "handleStatusNotification(): No 'status' provided")
            "stop_typing", "still_typing", "start_typing" -> handleTypingStatus(status, typingMessage)
            "read_all", "delivered", "read" -> handleMessageReceipt(status, typingMessage)
            else -> Logger2.log(Log.ERROR, TAG, "handleStatusNotification(): Unexpected status - $status")
        }
    }

    private fun handleTypingStatus(status: String, typingMessage: NotifyMessageStatusMessage.Params) {
        // to_type, to and user are all required; a missing field is logged and the event ignored.
        val toType = typingMessage.toType
        if (toType == null) {
            Logger2.log(Log.ERROR, TAG, "handleTypingStatus($status): No 'to_type' provided")
            return
        }
        var channelId = typingMessage.to
        if (channelId == null) {
            Logger2.log(Log.ERROR, TAG, "handleTypingStatus($status): No 'to' provided")
            return
        }
        val userId = typingMessage.user
        if (userId == null) {
            Logger2.log(Log.ERROR, TAG, "handleTypingStatus($status): No 'user' provided")
            return
        }
        // For direct chats the typing state is keyed by the sender's user id rather than the "to"
        // value. For example to_type "user", to "me", user "u7" gives channel "u7" and key
        // "u7:u7".
        if ("user" == toType) {
            channelId = userId
        }
        val isStopTyping = "stop_typing" == status
        val manager = typingStatusManager
        if (isStopTyping) {
            manager.stopTyping(channelId, userId)
        } else {
            // This branch inlines the start/still-typing path using the manager's fields, so
            // start_typing and still_typing behave the same: mark the user typing and restart the
            // timeout.
            Logger2.log(Log.DEBUG, "TypingStatusManager", String.format("onStartTyping(): %s - %s", channelId, userId))
            // Restart the timeout that ends this user's typing state
            val key = "$channelId:$userId"
            // Cancelling the previous timeout means repeated still_typing events extend the typing
            // state instead of letting an older timer end it early; cancel(false) does not
            // interrupt a timer already running.
            manager.pendingTimeouts.remove(key)?.cancel(false)
            // The map and the per-channel set are copied rather than mutated, so the value already
            // held by the flow and seen by collectors is never changed in place.
            manager.mutableTypingUsers.update { current ->
                val users = HashSet(current[channelId] ?: emptySet())
                users.add(userId)
                val updated = HashMap(current)
                updated[channelId] = users
                updated
            }
            // If no further typing event arrives within typingTimeoutMillis, the user is removed
            // just as for an explicit stop_typing.
            val future = manager.scheduler.schedule(
                Runnable { manager.stopTyping(channelId, userId) },
                manager.typingTimeoutMillis,
                TimeUnit.MILLISECONDS,
            )
            manager.pendingTimeouts[key] = future
        }
    }

    /**
     * Message status update (delivered, read or read_all) for a previously sent message
     */
    private fun handleMessageReceipt(status: String, typingMessage: NotifyMessageStatusMessage.Params) {
        val otherUserId = typingMessage.user
        if (otherUserId == null) {
            Logger2.log(Log.ERROR, TAG, "handleMessageReceipt(): No 'user' provided")
            return
        }
        val targetMessageId = typingMessage.message
        if (targetMessageId == null) {
            Logger2.log(Log.ERROR, TAG, "handleMessageReceipt(): No 'message' provided")
            return
        }
        try {
            when (status) {
                "delivered" -> {
                    // A delivery receipt needs no local message lookup; a receipt for a message
                    // not stored locally surfaces as the constraint exception caught below.
                    val messageIds = listOf(targetMessageId)
                    chatRepository.insertDeliveryReceiptsBlocking(otherUserId, messageIds)
                }

                "read" -> {
                    // Unlike delivered, a read receipt needs the local message to know which
                    // chat's notifications to refresh; unknown ids are only logged at debug level.
                    val messageObject = chatRepository.getLocalMessageBlocking(targetMessageId)
                    if (messageObject == null) {
                        Logger2.log(Log.DEBUG, TAG, "handleMessageReceipt(): Unknown message ${typingMessage.message}")
                        return
                    }
                    val messageIds = listOf(targetMessageId)
                    chatRepository.insertReadReceiptsBlocking(otherUserId, messageIds)
                    chatRepository.showNotificationsForChat(appContext, messageObject.chatGroup.uuid)
                }

                "read_all" -> {
                    val messageObject = chatRepository.getLocalMessageBlocking(targetMessageId)
                    if (messageObject == null) {
                        Logger2.log(Log.DEBUG, TAG, "handleMessageReceipt(): Unknown message ${typingMessage.message}")
                        return
                    }
                    val chatId = messageObject.chatGroup.uuid
                    // read_all uses the referenced message's timestamp as the cutoff. A message at
                    // epoch millis 5000 marks everything the other user has in that chat up to
                    // 5000 as read.
                    val readUntil = messageObject.message.time.toEpochMilli()
                    chatRepository.markReadUntilBlocking(chatId, otherUserId, readUntil)
                    chatRepository.showNotificationsForChat(appContext, chatId)
                }

                else -> {
                    Logger2.log(Log.ERROR, TAG, "handleMessageReceipt(): Unexpected status '$status'")
                }
            }
        } catch (e: SQLiteConstraintException) {
            Logger2.log(Log.ERROR, TAG, "handleMessageReceipt(): Unknown Message - $targetMessageId")
        }

    }

    private fun handleChannelDelete(jsonRpc: RpcRequest) {
        val channelMember = try {
            gson.fromJson(jsonRpc.params, ChannelUser::class.java)
        } catch (e: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleChannelDelete(): Failed to parse notification")
            Logger2.recordException(e)
            return
        }
        val channelId = channelMember.channel
        // Both null and blank channel ids are rejected before touching the database.
        if (channelId.isNullOrBlank()) {
            Logger2.log(Log.ERROR, TAG, "handleChannelDelete(): No channel provided")
            return
        }
        chatRepository.deleteLocalChatBlocking(channelId)
    }

    private fun handleChannelUpdate(jsonRpc: RpcRequest) {
        val channelMember = try {
            gson.fromJson(jsonRpc.params, ChannelUser::class.java)
        } catch (e: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleChannelUpdate(): Failed to parse reaction notification")
            Logger2.recordException(e)
            return
        }
        val channelId = channelMember.channel
        if (channelId.isNullOrBlank()) {
            Logger2.log(Log.ERROR, TAG, "handleChannelUpdate(): No channel provided")
            return
        }
        val userId = channelMember.user
        if (userId.isNullOrBlank()) {
            Logger2.log(Log.ERROR, TAG, "handleChannelUpdate(): No user provided")
            return
        }
        // The method is checked again because this handler serves both channel_join and
        // channel_leave; any other method reaching it is only logged.
        if (jsonRpc.method == "channel_join") {
            chatRepository.addLocalChannelMemberBlocking(channelId, userId)
        } else if (jsonRpc.method == "channel_leave") {
            chatRepository.removeMemberBlocking(channelId, userId)
        } else {
            Logger2.log(Log.ERROR, TAG, "handleChannelUpdate(): Unknown method '${jsonRpc.method}'")
        }
    }

    /**
     * Handles the response to a send_message request.
     */
    private fun handleMessageResponse(response: RpcResponse) {
        if (response.error != null) {
            Logger2.log(Log.WARN, TAG, "handleMessageResponse(): Error - " + response.error?.message)
            return
        }
        // The send_message result echoes the stored message. A null from Gson or from
        // toDetailedDomain falls through the elvis to the "No result" branch, while a parse
        // failure returns from the catch.
        val bifrost2Message = try {
            gson.fromJson(response.result, Message2::class.java)?.toDetailedDomain()
        } catch (e: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleMessageResponse(): Failed to parse message response")
            Logger2.recordException(e)
            return
        } ?: run {
            Logger2.log(Log.WARN, TAG, "handleMessageResponse(): No result in message response")
            return
        }
        val message = bifrost2Message.message

        // The echoed message's recipient is copied into chatId before insertion so the stored row
        // is grouped under that chat.
        message.chatId = message.to
        chatRepository.insertMessageBlocking(bifrost2Message)
    }

    private fun handleAuthResponse(response: RpcResponse) {
        if (response.error != null) {
            Logger2.log(Log.WARN, TAG, "handleAuthResponse(): AuthError: " + response.error?.message)
            return
        }
        // A null or empty result yields a null UserToken, which the check below treats like a
        // missing token.
        val auth: UserToken? = try {
            gson.fromJson(response.result, UserToken::class.java)
        } catch (e: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleAuthResponse(): Failed to parse auth response")
            Logger2.recordException(e)
            return
        }
        if (auth == null || auth.token == null) {
            Logger2.log(Log.WARN, TAG, "handleAuthResponse(): No token in auth response!")
            return
        }
        authToken = auth.token
        // Every request still pending, for example a send_message issued before authentication
        // completed, is stamped with the new token and sent again. Entries stay in the map so
        // their responses can still be matched.
        for (request in pendingRequests.values) {
            request.setAuthToken(authToken)
            bifrostService.accepts(request)
        }
        // Presence subscriptions are renewed after each authentication; with no watched users no
        // request is sent.
        val userIds = userStatusManager.getWatchedUsers()
        if (!userIds.isEmpty() && !sendRequest(SubscribeUserStatusMessage(userIds, authToken))) {
            Logger2.log(Log.WARN, TAG, "subscribeUserStatus(): Failed to send request")
        }
    }

    /**
     * Handles the response to a subscribe_user_status request, a list of [AgentEntry] objects
     * describing the user statuses.
     */
    private fun handleUserStatusResponse(response: RpcResponse) {
        val agents: MutableList<AgentEntry>
        try {
            // NumberFormatException is caught separately because numeric fields in an agent entry
            // can fail conversion outside JsonParseException.
            agents = gson.fromJson(response.result, AgentEntry.LIST_TYPE)
        } catch (ex: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleUserStatusResponse(): Failed to parse user status details")
            Logger2.recordException(ex)
            return
        } catch (e: NumberFormatException) {
            Logger2.log(Log.ERROR, TAG, "handleUserStatusResponse(): Failed to parse user status details - $e")
            Logger2.recordException(e)
            return
        }
        // Applying the statuses runs on the presence manager's own scope, so this response thread
        // is not blocked while the job runs.
        userStatusManager.scope.launch {
            PresenceUpdateJob(userStatusManager, agents).run()
        }
    }


    /**
     * If a websocket reports the status of another user has changed, the update is passed onto
     * the [PresenceManager] for processing.
     */
    private fun handleUserStatusNotification(request: RpcRequest) {
        val agentEntry: AgentEntry
        try {
            // A single agent entry is parsed per notification, unlike the list in the subscribe
            // response, and is applied asynchronously on the presence manager's scope.
            agentEntry = gson.fromJson(request.params, AgentEntry::class.java)
        } catch (ex: JsonParseException) {
            Logger2.log(Log.ERROR, TAG, "handleUserStatusNotification(): Failed to parse user status details")
            Logger2.recordException(ex)
            return
        }
        userStatusManager.scope.launch {
            PresenceUpdateCoroutine(userStatusManager, agentEntry).run()
        }
    }

    /**
     * Send a JSON RPC message to the Bifrost API.
     */
    /** The session of the socket: its auth token, null until authenticated. */
    val session get() = authToken

    /** Sends a request already registered (or one that needs no answer) over the socket. */
    fun send(request: JsonRpcRequest<*>) = bifrostService.accepts(request)

    /**
     * The request is stored before it is sent, so a fast response always finds it. The entry stays
     * even when accepts returns false, which lets the resend after authentication pick it up. The
     * return value is the source's accept result only.
     */
    fun sendRequest(request: JsonRpcRequest<*>): Boolean {
        val id = request.id
        pendingRequests[id] = request
        return bifrostService.accepts(request)
    }

}
