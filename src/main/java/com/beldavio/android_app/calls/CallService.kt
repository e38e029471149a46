package com.beldavio.android_app.calls

import android.annotation.SuppressLint
import android.app.Notification
import android.app.Service
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Handler
import android.os.IBinder
import android.os.Looper
import android.telephony.TelephonyManager
import android.util.Log
import android.widget.Toast
import androidx.core.app.NotificationManagerCompat
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import app.call.audio.AudioDevice
import app.call.audio.CallAudioManager
import app.calls.CallHistory
import app.calls.CallRepository
import app.notification.incomingCallNotification
import app.notification.ongoingCallNotification
import app.notification.showMissedCallNotification2
import app.call.room.PeerConnectionUtils
import app.chat2.JsonCodec
import app.chat2.Logger2
import app.data.users2.UserAccount
import app.data.users2.UserRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import com.beldavio.android_app.calls.sdp.SipMessage
import dagger.android.AndroidInjection as Injector
import java.util.UUID
import javax.inject.Inject
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.NonCancellable
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import okhttp3.OkHttpClient
import org.webrtc.PeerConnectionFactory
import ui.keypad.OpenCallsAction

/**
 * Owns the phone calls: each [Call] signals over its own SIP websocket, and this service starts
 * them from the outbound intents, from SIP messages pushed to the device and from the call
 * notification's actions, and drops them when they end, recording each in the call history. A
 * dialled call opens the calls screen; a ringing call brings the service to the foreground.
 */
class CallService : Service(), Call.CallListener, CallAudioManager.Listener {

    @Inject
    lateinit var messageStore: UserRepository

    @Inject
    lateinit var userProfileStore: PreferencesRepository

    @Inject
    lateinit var preferences: AppPreferences

    /**
     * The calls by call id, in the order they started.
     */
    val calls = LinkedHashMap<String, Call>()

    @Inject
    lateinit var callRepository: CallRepository

    /**
     * A copy of [calls], posted again on every change of a call, so observers redraw. The component
     * hands in CallRepository.callsById, which the call screens and the conference read.
     */
    @JvmField
    var callStateStore = MutableLiveData<Map<String, Call>>(emptyMap())

    val callsById: MutableLiveData<Map<String, Call>>
        get() = callStateStore

    /**
     * The foreground call (CallRepository.activeCall once injected): the newest call still up.
     */
    @JvmField
    var callFlagsStore = MutableLiveData<Call?>(null)

    /**
     * The call being transferred (CallRepository.lastCall once injected): the calls screen's Transfer
     * sets it, and the new-call screen transfers it to the number picked there.
     */
    @JvmField
    var callEventReceiver = MutableLiveData<Call?>(null)

    /**
     * The call the calls screen shows: the newest one still up.
     */
    @JvmField
    var currentCallId = MutableStateFlow<String?>(null)

    /**
     * Posts the ringing and ongoing call notifications.
     */
    @JvmField
    var callNotifier: NotificationManagerCompat? = null

    /**
     * The calls' audio: focus and the output device, started when the first call connects.
     */
    val audioManager by lazy { CallAudioManager(applicationContext, this, userProfileStore) }

    /**
     * The output device in use and the names of the devices available, as the audio manager
     * reports them; the calls screen shows them.
     */
    val audioDevices = MutableLiveData<Pair<AudioDevice, Map<AudioDevice, String>>>()

    val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    val client = OkHttpClient()
    val factory: PeerConnectionFactory by lazy { PeerConnectionUtils.getPeerConnectionFactory(applicationContext) }
    val binder = CallBinder()

    /**
     * The ids of the calls that were answered (connected once), for the call history.
     */
    val answeredCalls = HashSet<String>()

    /**
     * The device's own call state (CallStateCallback posts it to CallRepository.voicemailCount): a
     * native call going off-hook holds the app's active call.
     */
    val nativeCallState = Observer<Int> { state ->
        if (state == TelephonyManager.CALL_STATE_OFFHOOK) callFlagsStore.value?.takeIf { it.isConnected && !it.onHold.get() }?.let {
            it.setHold(true)
            updated(it)
        }
    }

    inner class CallBinder : Binder() {
        val service: CallService
            get() = this@CallService
    }

    override fun onCreate() {
        super.onCreate()
        Injector.inject(this)
        callRepository.voicemailCount.observeForever(nativeCallState)
    }

    override fun onBind(intent: Intent?): IBinder = binder

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        val callId = intent?.getStringExtra(EXTRA_CALL_ID)
        when (intent?.action) {
            ACTION_OUTGOING_CALL -> {
                val handle = intent.getStringExtra(EXTRA_HANDLE) ?: return START_NOT_STICKY
                startOutgoingCall(handle, intent.getStringExtra(EXTRA_USER_UUID),
                    intent.getStringExtra(EXTRA_TRANSFER_TARGET) ?: "", intent.getStringExtra(EXTRA_REPLACES))
            }
            ACTION_NEW_SIP_MESSAGE -> {
                val message = JsonCodec.gson.fromJson(intent.getStringExtra(EXTRA_SIP_MESSAGE), SipMessage::class.java)
                if (message != null) onSipMessage(message)
            }
            ACTION_ACCEPT_CALL -> callId?.let { findCall(it) }?.answer()
            ACTION_REJECT_CALL -> callId?.let { findCall(it) }?.reject()
            ACTION_END_CALL -> callId?.let { findCall(it) }?.end()
        }
        return START_NOT_STICKY
    }

    @Synchronized
    fun findCall(callId: String): Call? = calls[callId]

    /**
     * Dials [handle] as the user [userUuid], or as the signed-in user when it is null; a transfer
     * target and the dialog the call replaces go to Call.dial as they are.
     */
    fun startOutgoingCall(handle: String, userUuid: String?, transferTarget: String = "", replaces: String? = null) {
        scope.launch {
            val user = (if (userUuid != null) messageStore.getLocalUserByUuid(userUuid) else messageStore.getLocalUser())
            if (user == null) {
                Logger2.log(Log.WARN, "CallService", "startOutgoingCall(): No local user")
                return@launch
            }
            val call = newCall(UUID.randomUUID().toString(), user)
            call.dial(handle, transferTarget, replaces)
            // A call goes on in the foreground (a conference's call is started with startForegroundService).
            startForeground(call.callId.hashCode(), applicationContext.ongoingCallNotification(call))
            // The dialled call shows at once: dialling, ringing, then connected.
            if (replaces == null) OpenCallsAction(applicationContext)()
        }
    }

    /**
     * An INVITE for a call not held here starts an incoming call, or with Do not disturb on (internal
     * calls allowed when so set, the push service's rule) is declined as missed without ringing; any
     * other message goes to the call it names.
     */
    fun onSipMessage(message: SipMessage) {
        val callId = message.callId ?: return
        val call = findCall(callId)
        if (call != null) {
            call.handleResponse(message)
            return
        }
        if (!"INVITE".equals(message.method, ignoreCase = true)) return
        scope.launch {
            val user = messageStore.userDao.getUserByKey(message.toUser ?: return@launch) ?: return@launch
            val call = newCall(callId, user)
            val dnd = DndPreferencesCoroutine(userProfileStore).load()
            if (dnd.doNotDisturb && (!message.isInternalCall || !dnd.allowInternalCalls)) return@launch call.dnd(message)
            call.onIncoming(message)
            // Started with startForegroundService by the push: it goes to the foreground with the ringing call.
            startForeground(call.callId.hashCode(), applicationContext.incomingCallNotification(call))
        }
    }

    @Synchronized
    fun newCall(callId: String, user: UserAccount): Call {
        val call = Call(
            applicationContext, callId, user, preferences.getAccountToken() ?: "", factory, client,
            this, user.username, null, SipMessage.randomString(), false
        )
        calls[callId] = call
        currentCallId.value = callId
        callsById.postValue(LinkedHashMap(calls))
        callFlagsStore.postValue(call)
        return call
    }

    /**
     * Posts the calls again so observers redraw [call].
     */
    @Synchronized
    fun updated(call: Call) {
        if (calls.containsKey(call.callId)) callsById.postValue(LinkedHashMap(calls))
    }

    fun showReason(reason: String) {
        Handler(Looper.getMainLooper()).post {
            Toast.makeText(applicationContext, reason, Toast.LENGTH_LONG).show()
        }
    }

    override fun onRinging(call: Call) = updated(call)

    override fun onCallConnected(call: Call) {
        synchronized(this) { answeredCalls += call.callId }
        notify(call, applicationContext.ongoingCallNotification(call))
        audioManager.start2()
        updated(call)
    }

    @SuppressLint("MissingPermission")
    fun notify(call: Call, notification: Notification) {
        val notifier = callNotifier ?: NotificationManagerCompat.from(applicationContext)
        if (notifier.areNotificationsEnabled()) notifier.notify(call.callId.hashCode(), notification)
    }

    override fun onAudioDeviceChanged(selectedAudioDevice: AudioDevice, availableAudioDevices: Map<AudioDevice, String>) {
        audioDevices.postValue(selectedAudioDevice to availableAudioDevices.toMap())
    }

    override fun onAudioFocusChanged(hasFocus: Boolean) = audioManager.setHasAudioFocus(hasFocus)

    /**
     * Renegotiates the call's media on a new connection (Call.reconnect).
     */
    fun reconnect(callId: String) {
        findCall(callId)?.reconnect()
    }

    override fun onRemoteUpdated(call: Call) = updated(call)

    override fun onIceConnected(call: Call) = updated(call)

    override fun onIceDisconnected(call: Call) {
        Logger2.log(Log.WARN, "CallService", "${call.callId}: ICE disconnected")
        updated(call)
    }

    override fun onCallFailed(call: Call, reason: String) {
        Logger2.log(Log.INFO, "CallService", "${call.callId}: call failed: $reason")
        showReason(reason)
    }

    override fun onCallError(call: Call, error: String) {
        Logger2.log(Log.ERROR, "CallService", "${call.callId}: call error: $error")
        showReason(error)
    }

    /**
     * Records [call] in its user's call history: placed (3, or 4 unanswered), received (1), missed
     * (2, with the missed call notification), declined (5), answered elsewhere (7) or taken into a
     * conference (8). A call never dialled or taken (endReason 9) is not recorded.
     */
    fun record(call: Call, answered: Boolean) {
        val type = when (call.endReason) {
            9 -> return
            2 -> if (answered) 3 else 4
            1 -> if (answered) 1 else 2
            3 -> 2
            else -> call.endReason
        }
        if (type == 2) applicationContext.showMissedCallNotification2(call)
        val entry = CallHistory(call.callId, call.address.uuid, call.remoteUser(), call.remoteAddress(),
            call.mSipMessage.remoteContact?.getUser(), call.startTime, if (answered) call.elapsedSeconds else 0, type)
        scope.launch(NonCancellable) { callRepository.insertCall(entry) }
    }

    /**
     * Drops the ended call, its notification and, with its last call, the service; then records
     * it, so the missed call notification (posted under the same id) stays.
     */
    override fun onCallEnded(call: Call) {
        val left = synchronized(this) {
            calls.remove(call.callId)
            currentCallId.value = calls.keys.lastOrNull()
            callsById.postValue(LinkedHashMap(calls))
            callFlagsStore.postValue(calls.values.lastOrNull())
            calls.size
        }
        (callNotifier ?: NotificationManagerCompat.from(applicationContext)).cancel(call.callId.hashCode())
        if (left == 0) {
            audioManager.stop2()
            stopForeground(STOP_FOREGROUND_REMOVE)
            stopSelf()
        }
        record(call, synchronized(this) { answeredCalls.remove(call.callId) })
    }

    override fun onDestroy() {
        callRepository.voicemailCount.removeObserver(nativeCallState)
        synchronized(this) { calls.values.toList() }.forEach { it.end() }
        scope.cancel()
        super.onDestroy()
    }

    /**
     * The intents that start calls from the app's screens and from the system dialler.
     */
    object OutboundIntents {
        fun outgoingCallIntent(context: Context, handle: String, userUuid: String? = null): Intent =
            Intent(context, CallService::class.java)
                .setAction(ACTION_OUTGOING_CALL)
                .putExtra(EXTRA_HANDLE, handle)
                .putExtra(EXTRA_USER_UUID, userUuid)

        /** The same intent with Call.dial's transfer target and replaced dialog; none without a handle. */
        fun outgoingCallIntent(context: Context, handle: String?, userUuid: String?, transferTarget: String?, replaces: String?): Intent? =
            handle?.let { outgoingCallIntent(context, it, userUuid).putExtra(EXTRA_TRANSFER_TARGET, transferTarget).putExtra(EXTRA_REPLACES, replaces) }

        fun start(context: Context, handle: String, userUuid: String? = null) {
            context.startService(outgoingCallIntent(context, handle, userUuid))
        }
    }

    companion object {
        /** Starts a call to the number, as the contact screens dial it. */
        fun makeCall(context: Context, destinationDid: String) = OutboundIntents.start(context, destinationDid)

        const val ACTION_OUTGOING_CALL = "com.beldavio.action.OUTGOING_CALL"
        const val ACTION_NEW_SIP_MESSAGE = "com.beldavio.action.NEW_SIP_MESSAGE"
        const val ACTION_ACCEPT_CALL = "com.beldavio.action.ACCEPT_CALL"
        const val ACTION_REJECT_CALL = "com.beldavio.action.REJECT_CALL"
        const val ACTION_END_CALL = "com.beldavio.action.END_CALL"
        const val EXTRA_HANDLE = "com.beldavio.extra.HANDLE"
        const val EXTRA_USER_UUID = "com.beldavio.extra.USER_UUID"
        const val EXTRA_TRANSFER_TARGET = "com.beldavio.extra.TRANSFER_TARGET"
        const val EXTRA_REPLACES = "com.beldavio.extra.REPLACES"
        const val EXTRA_SIP_MESSAGE = "com.beldavio.extra.SIP_MESSAGE"
        const val EXTRA_CALL_ID = "com.beldavio.extra.CALL_ID"
    }
}
