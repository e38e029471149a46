/*
 * Drives the presence websocket: it authenticates on each connection, subscribes to the statuses
 * of watched users and parking slots, and feeds incoming status data into its PresenceManager.
 * Every outgoing request is stored in pendingRequests under its id until a response with that id
 * arrives, which is how a response is matched to its method. Requests sent before a token exists
 * stay pending and are resent with the token once authentication succeeds. All stream handlers run
 * on the Android main thread, and status updates are applied in coroutines on the manager's scope.
 */
package app.bifrost

import android.annotation.SuppressLint
import android.app.Application
import app.chat2.Logger2
import app.contacts.ContactsRepository
import app.contacts2.PhoneableContact
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import app.prefs.AppPreferences
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.tinder.scarlet.State as ConnectionState
import com.beldavio.android_app.bifrost.messages.AgentEntry
import com.beldavio.android_app.bifrost.messages.AuthenticateMessage
import com.beldavio.android_app.bifrost.messages.JsonRpcRequest
import com.beldavio.android_app.bifrost.messages.SubscribeUserStatusMessage
import com.beldavio.android_app.bifrost.messages.UserToken
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap

@SuppressLint("CheckResult")
class PresenceWebsocketService(
    private val bifrostService: MessageFlowSource,
    appContext: Application,
    private val userRepository: UserRepository,
    preferencesRepository: PreferencesRepository,
    private val preferences: AppPreferences,
    private val gson: Gson,
    contactsRepository: ContactsRepository
) {
    private val scope = CoroutineScope(Dispatchers.Default)

    /**
     * Null until an authenticate response carries a token, and reset to null on disconnect;
     * watchUsers uses it to decide whether to send a subscription now or only record the entries.
     */
    var authToken: String? = null
    /**
     * Keyed by request id; an entry is removed only when a matching response arrives, so a request
     * whose send failed stays here and is sent again after the next authentication.
     */
    private val pendingRequests = ConcurrentHashMap<String, JsonRpcRequest<*>>()

    val presenceManager = PresenceManager(
        contactsRepository,
        appContext,
        preferencesRepository,
        userRepository
    )

    init {
        scope.launch {
            // Each emitted user id drops the watched user names while keeping the parking slots.
            userRepository.preferences.userUuidFlow.collect {
                presenceManager.resetParkingSlots()
            }
        }

        // Connection status changes are not acted on; only errors are logged.
        bifrostService.statusFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ status -> }, { throwable ->
                Logger2.log(6, "PresenceWebsocketService", "observeEvent(): $throwable")
            })

        bifrostService.eventFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ event ->
                when (event){
                    is ConnectionState.Connected -> {
                        val authMsg = AuthenticateMessage(
                            preferences.getAccountToken(),
                            true,
                            runBlocking { userRepository.getLocalUser() }?.username
                        )
                        // Registered before sending so the response handler can recognise the
                        // reply as "authenticate".
                        pendingRequests[authMsg.id] = authMsg
                        bifrostService.accepts(authMsg)
                    }
                    is ConnectionState.Disconnected -> {
                        // Clearing the token makes later watchUsers calls only record entries,
                        // which are then subscribed after the next successful authentication.
                        authToken = null
                    }
                    else -> {}
                }
            }, { throwable ->
                Logger2.log(6, "PresenceWebsocketService", "observeState(): $throwable")
            })

        bifrostService.messageFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ request ->
                val method = request.method
                if (method != null) {
                    when (method) {
                        "notify_user_status" -> {
                            // A malformed payload is logged, reported and dropped without touching
                            // any state.
                            val details: AgentEntry = try {
                                gson.fromJson(request.params, AgentEntry::class.java)
                            } catch (e: JsonParseException) {
                                Logger2.log(6, "PresenceWebsocketService", "handleUserStatusNotification(): Failed to parse user status details - $e")
                                Logger2.recordException(e)
                                return@subscribe

                            }
                            presenceManager.scope.launch {
                                val status = details.toAgentStatus()
                                // Without a stored user id the whole update is skipped, including
                                // the status map and the published snapshot.
                                val userId = userRepository.preferences.getUserUuid() ?: return@launch
                                val username = userRepository.userDao.findUserById(userId)?.username
                                presenceManager.userStatuses[details.userName] = status
                                // Names compare case-insensitively, so "Alice" and "alice" both
                                // count as the signed-in user, whose own status is mirrored into
                                // preferences and the local database.
                                if(details.userName.lowercase(Locale.ROOT) == username?.lowercase(Locale.ROOT)) {
                                    // A missing aux code is stored as an empty string and a
                                    // missing DND flag as false.
                                    presenceManager.preferencesRepository.updateAuxCode(
                                        status.auxCode?.code ?: ""
                                    )
                                    presenceManager.preferencesRepository.toggleGlobalDnd(
                                        status.globalDnd ?: false
                                    )
                                    // Only an aux code equal to "available", ignoring case, marks
                                    // the user available in call queues; any other code or none
                                    // clears it.
                                    val available =
                                        status.auxCode?.code?.lowercase(Locale.ROOT) == "available"
                                    userRepository.userDao.setAvailableInCallQueues(userId, available)
                                }

                                // Publishes a fresh copy so collectors of statuses never see the
                                // working map change under them.
                                presenceManager.mutableStatuses.value = presenceManager.userStatuses.toMap()
                                presenceManager.notifyStatusChanged(details)
                            }
                        }
                        else -> {
                            Logger2.log(3, "PresenceWebsocketService", "observeRequest(): Unhandled method '$method'")
                        }
                    }
                }
            }, { throwable ->
                Logger2.log(6, "PresenceWebsocketService", "observeRequest(): $throwable")
            })

        bifrostService.notificationFlow
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ notification ->
                val notificationId = notification.getId() ?: return@subscribe
                // Removing by id means each response is handled once; a duplicate or unknown id is
                // only logged.
                val request = pendingRequests.remove(notificationId)
                if (request == null) {
                    Logger2.log(3, "PresenceWebsocketService", "observeResponse(): Unexpected Message ID ${notification.getId()}")
                    return@subscribe
                }
                when (val method = request.method) {
                    "authenticate" -> {
                        val error = notification.error
                        if (error != null) {
                            Logger2.log(5, "PresenceWebsocketService", "handleAuthResponse(): AuthError: ${error.message}")
                        } else {
                            val userToken = gson.fromJson(
                                notification.result,
                                UserToken::class.java
                            )
                            val token = userToken?.token
                            if (token == null) {
                                Logger2.log(5, "PresenceWebsocketService", "handleAuthResponse(): No token in auth response!")
                            } else {
                                authToken = token
                                // Resends every request still waiting, now carrying the token,
                                // such as subscriptions made before authentication.
                                for (messages in pendingRequests.values) {
                                    messages.setAuthToken(authToken)
                                    bifrostService.accepts(messages)
                                }
                                // Then subscribes to the whole watched set in one request, so
                                // entries recorded while unauthenticated get their statuses too.
                                val watchedParkingSlots = presenceManager.getWatchedUsers()
                                if(watchedParkingSlots.isNotEmpty()){
                                    subscribeUserStatus2(watchedParkingSlots)
                                }
                            }
                        }
                    }
                    "subscribe_user_status" -> {
                        // Both parse failures, including a malformed number, drop the response
                        // after logging and reporting it.
                        val statusDetails: List<AgentEntry> = try {
                            gson.fromJson(notification.result, AgentEntry.LIST_TYPE)
                        } catch (e: JsonParseException) {
                            Logger2.log(6, "PresenceWebsocketService", "handleUserStatusResponse(): Failed to parse user status details - $e")
                            Logger2.recordException(e)
                            return@subscribe

                        } catch (e: NumberFormatException) {
                            Logger2.log(6, "PresenceWebsocketService", "handleUserStatusResponse(): Failed to parse user status details - $e")
                            Logger2.recordException(e)
                            return@subscribe
                        }

                        presenceManager.scope.launch { PresenceUpdateJob(presenceManager, statusDetails).run() }
                    }
                    else -> {
                        Logger2.log(3, "PresenceWebsocketService", "observeResponse(): UNHANDLED_METHOD '$method'")
                    }
                }
            }, { throwable ->
                Logger2.log(6, "PresenceWebsocketService", "observeResponse(): $throwable")
            })
    }

    fun watchUsers(userIds: Set<String>){
        // Only entries not yet watched go on: with {a, b} watched and {b, c} requested, just {c}
        // remains.
        val unwatchedParkingSlots = HashSet(userIds)
        unwatchedParkingSlots.removeAll(presenceManager.getWatchedUsers())
        // When unauthenticated the entries are recorded and subscribed after authentication; when
        // authenticated they are recorded only if the subscription was sent, so after a failed
        // send a later call offers them again.
        if (unwatchedParkingSlots.isNotEmpty() &&
            (authToken == null || subscribeUserStatus2(unwatchedParkingSlots))) {
            presenceManager.watchUsers2(unwatchedParkingSlots)
        }
    }

    fun subscribeUserStatus2(parkingSlots: Set<String>): Boolean {
        val subMessage = SubscribeUserStatusMessage(parkingSlots, authToken)
        // The request is registered before sending and stays pending even if the transport rejects
        // it; the return value only reports whether it was accepted.
        pendingRequests[subMessage.id] = subMessage
        if (!bifrostService.accepts(subMessage)) {
            Logger2.log(5, "PresenceWebsocketService", "subscribeUserStatus(): Failed to send request")
            return false
        }
        return true

    }

    companion object {
        /**
         * Process-wide; PresenceManager.notifyStatusChanged compares incoming user names against
         * its presenceUserName.
         */
        var currentUser: PhoneableContact? = null
    }
}
