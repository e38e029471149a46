package com.beldavio.android_app.ui.call

import android.Manifest
import android.app.Application
import android.app.Notification
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.media.AudioManager
import android.telephony.TelephonyManager
import android.view.View
import android.widget.TextView
import androidx.test.core.app.ApplicationProvider
import androidx.datastore.preferences.core.edit
import androidx.lifecycle.ViewModelProvider
import app.call.state.CallState
import app.calls.viewmodel.CallsViewModel
import app.calls.viewmodel.CallsViewModelFactory
import app.chat2.JsonCodec
import app.data.users2.UserAccount
import app.prefs.DoNotDisturbSetter
import app.prefs.PreferenceKeys
import app.prefs.TransferType
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.calls.PhoneStateBroadcastReceiver
import com.beldavio.android_app.calls.sdp.SipMessage
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.time.Instant
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.webrtc.ShadowPeerConnectionFactory
import org.webrtc.StandInPeerConnectionFactory
import stubs.backend.BackendServer
import stubs.backend.Device

/** Injects CallsActivity, CallService and PhoneStateBroadcastReceiver as their injectors do, from the test's account. */
class CallsTestApp : Application(), HasAndroidInjector {
    lateinit var account: TestAccount

    override fun androidInjector() = AndroidInjector<Any> {
        with(account) {
            if (it is CallsActivity) it.viewModelFactory = CallsViewModelFactory(app, callRepository, contacts, presence, TelveFenRepository(api), users)
            if (it is NewCallFragment) it.viewModelFactory = CallsViewModelFactory(app, callRepository, contacts, presence, TelveFenRepository(api), users)
            if (it is CallService) {
                it.callRepository = callRepository; it.messageStore = users; it.userProfileStore = preferencesRepository
                it.preferences = preferences; it.callStateStore = callRepository.callsById
                it.callFlagsStore = callRepository.activeCall; it.callEventReceiver = callRepository.lastCall
            }
            if (it is PhoneStateBroadcastReceiver) it.callRepository = callRepository
        }
    }
}

/**
 * Alice's calls through her CallService, with Bob answering or calling from his own phone: CallsActivity shows
 * the dialled call at once and its controls once connected; ended calls go to the call history; a ringing
 * call puts the service in the foreground (with Do not disturb on, none rings); a parked call is picked up by its slot code; a native call holds the
 * app's call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = CallsTestApp::class, instrumentedPackages = ["org.webrtc"], shadows = [ShadowPeerConnectionFactory::class,
    ShadowPeerConnectionFactory.ShadowBuilder::class, ShadowPeerConnectionFactory.ShadowSoftwareVideoEncoderFactory::class,
    ShadowPeerConnectionFactory.ShadowSoftwareVideoDecoderFactory::class])
class CallConnectedFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<CallsTestApp>()
    // On the port the app's proxy_uri (the SIP websocket) names.
    private val backend = BackendServer().start()
    private val db = TestDatabase.open()
    private val bob = UserAccount(2, backend.userUuid("bob@acme.test"), "127.0.0.1", "acme.bob", "sip-bob", "102",
        false, false, false, false, true, Instant.now())
    private val carol = UserAccount(3, backend.userUuid("carol@acme.test"), "127.0.0.1", "acme.carol", "sip-carol", "103",
        false, false, false, false, true, Instant.now())
    private var service: CallService? = null
    private val pushesTaken = mutableMapOf<String, Int>()

    @After
    fun stop() {
        service?.onDestroy()
        backend.shutdown()
        TestDatabase.close(db)
    }

    /** Alice signed in, with her CallService bound as CallsActivity binds it; Bob's and Carol's phones are known to the server. */
    private fun startService(): CallService {
        app.account = TestAccount(app, backend, db)
        synchronized(backend.store.lock) {
            backend.store.devices["device-b"] = Device("device-b", "token-b").apply { users += bob.user }
            backend.store.devices["device-c"] = Device("device-c", "token-c").apply { users += carol.user }
        }
        val service = Robolectric.buildService(CallService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), service.onBind(null))
        return service.also { this.service = it }
    }

    /** Bob's phone (or [user]'s) takes the next INVITE pushed to it (its Call rings back), and answers it unless told not to. */
    private fun bobTakesTheCall(answer: Boolean = true, user: UserAccount = bob, token: String = "token-b"): Call {
        var pushed: Map<String, String>? = null
        val taken = pushesTaken.getOrDefault(token, 0)
        awaitMain { pushed = backend.pushesFor(token).filter { it["type"] == "sip" }.getOrNull(taken); pushed != null }
        pushesTaken[token] = taken + 1
        val message = JsonCodec.gson.fromJson(pushed!!["data"], SipMessage::class.java)
        val incoming = Call(app, message.callId!!, user, token, StandInPeerConnectionFactory.create(app), OkHttpClient(), null, user.username, null, "tag-$token", false)
        incoming.onIncoming(message)
        if (answer) incoming.answer()
        return incoming
    }

    /** Bob calls Alice (101): the server pushes the INVITE to her phone, and her CallService takes it as the push service hands it on. */
    private fun bobDials(service: CallService, callId: String): Call {
        val caller = Call(app, callId, bob, "token-b", StandInPeerConnectionFactory.create(app), OkHttpClient(), null, "acme.bob", null, "tag-$callId", false)
        caller.dial("101", "", null)
        var pushed: Map<String, String>? = null
        awaitMain { pushed = backend.pushesFor("device-token-1").lastOrNull { it["type"] == "sip" && callId in it["data"]!! }; pushed != null }
        service.onStartCommand(Intent(app, CallService::class.java).setAction(CallService.ACTION_NEW_SIP_MESSAGE)
            .putExtra(CallService.EXTRA_SIP_MESSAGE, pushed!!["data"]), 0, 1)
        return caller
    }

    /** [bobDials], with Alice's call ringing. */
    private fun bobCalls(service: CallService, callId: String): Pair<Call, Call> {
        val caller = bobDials(service, callId)
        awaitMain { service.findCall(callId) != null && caller.stateHolder.value == CallState.RINGING }
        return caller to service.findCall(callId)!!
    }

    /** Alice's call to Bob (102), answered on his phone, with the calls screen that the dial opened. */
    private fun connectedCall(service: CallService): Triple<Call, Call, CallsActivity> {
        service.startOutgoingCall("102", null)
        val incoming = bobTakesTheCall()
        var opened: Intent? = null
        awaitMain { opened = shadowOf(app).nextStartedActivity; opened != null }
        val screen = Robolectric.buildActivity(CallsActivity::class.java, opened).setup().get()
        val call = service.calls.values.single()
        awaitMain { call.isConnected && screen.findViewById<View>(R.id.btn_hold)?.visibility == View.VISIBLE }
        return Triple(call, incoming, screen)
    }

    /** Alice's call history, newest first. */
    private fun history() = runBlocking(Dispatchers.IO) { db.getCallHistoryDao().observeCalls(app.account.alice).first() }

    @Test
    fun theConnectedCallShowsItsControlsAndHoldHoldsIt() {
        val (call, incoming, screen) = connectedCall(startService())
        val hold = screen.findViewById<View>(R.id.btn_hold)!!
        assertEquals(CallState.CONNECTED, call.stateHolder.value)

        hold.performClick()
        awaitMain { hold.isActivated }
        assertTrue(call.onHold.get())
        assertTrue(hold.isActivated)
        incoming.end()
    }

    /**
     * The keypad's call button starts the service with its outgoing intent: the calls screen opens at once and shows
     * the call dialling, ringing, then connected with its duration; its hang-up button ends the call on both phones.
     */
    @Test
    fun aDialledCallShowsAtOnceAndItsHangUpButtonEndsIt() {
        val service = startService()
        service.onStartCommand(CallService.OutboundIntents.outgoingCallIntent(app, "102", app.account.alice), 0, 1)
        var opened: Intent? = null
        awaitMain { opened = shadowOf(app).nextStartedActivity; opened != null }
        assertEquals(CallsActivity::class.java.name, opened!!.component!!.className)
        val screen = Robolectric.buildActivity(CallsActivity::class.java, opened).setup().get()
        fun info() = screen.findViewById<TextView>(R.id.tv_call_info)?.text.toString()
        awaitMain { info() == "102\nDialling…" }
        assertEquals("102\nDialling…", info())

        val incoming = bobTakesTheCall(answer = false)
        awaitMain { info() == "102\nRinging…" }
        assertEquals("102\nRinging…", info())
        incoming.answer()
        awaitMain { info().startsWith("Bob Baker\n102\n00:0") }
        assertTrue(info(), info().startsWith("Bob Baker\n102\n00:0"))

        screen.findViewById<View>(R.id.btn_end_call)!!.performClick()
        awaitMain { incoming.stateHolder.value == CallState.ENDED && screen.isFinishing }
        assertEquals(CallState.ENDED, incoming.stateHolder.value)
        assertTrue(screen.isFinishing)
        // The audio focus that the connected call took is given back once it ends.
        val audio = shadowOf(app.getSystemService(AudioManager::class.java))
        awaitMain { audio.lastAbandonedAudioFocusRequest != null }
        assertSame(audio.lastAudioFocusRequest!!.audioFocusRequest, audio.lastAbandonedAudioFocusRequest)
    }

    /** A placed call, a received one and a declined one end in Alice's call history, as the server saw them. */
    @Test
    fun endedCallsAreRecordedInTheCallHistory() {
        val service = startService()
        val (placed, bobsEnd) = connectedCall(service)
        placed.end()
        awaitMain { bobsEnd.stateHolder.value == CallState.ENDED }

        val (caller, received) = bobCalls(service, "bob-1")
        service.onStartCommand(Intent(app, CallService::class.java).setAction(CallService.ACTION_ACCEPT_CALL)
            .putExtra(CallService.EXTRA_CALL_ID, received.callId), 0, 2)
        awaitMain { caller.isConnected && received.isConnected }
        caller.end()
        awaitMain { received.stateHolder.value == CallState.ENDED }

        val (declinedCaller, declined) = bobCalls(service, "bob-2")
        service.onStartCommand(Intent(app, CallService::class.java).setAction(CallService.ACTION_REJECT_CALL)
            .putExtra(CallService.EXTRA_CALL_ID, declined.callId), 0, 3)
        awaitMain { declinedCaller.stateHolder.value == CallState.ENDED }

        awaitMain { history().size == 3 }
        // Newest first: declined (5), received (1), placed (3), each with Bob's number.
        assertEquals(listOf("bob-2" to 5, "bob-1" to 1, placed.callId to 3), history().map { it.uuid to it.type })
        assertEquals(listOf("102"), history().map { it.number }.distinct())
    }

    /**
     * A received call answered on the calls screen (as the ringing notification opens it) and hung up there after two
     * seconds keeps its length in the history: the OK to its BYE does not connect the ended call again.
     */
    @Test
    fun aReceivedCallHungUpOnTheScreenKeepsItsLength() {
        val service = startService()
        val (caller, received) = bobCalls(service, "bob-1")
        val opened = shadowOf(shadowOf(service).lastForegroundNotification.fullScreenIntent).savedIntent
        val screen = Robolectric.buildActivity(CallsActivity::class.java, opened).setup().get()
        awaitMain { screen.findViewById<View>(R.id.btn_answer) != null }
        screen.findViewById<View>(R.id.btn_answer)!!.performClick()
        awaitMain { caller.isConnected && received.isConnected }
        awaitMain { received.elapsedSeconds >= 2 }

        screen.findViewById<View>(R.id.btn_end_call)!!.performClick()
        awaitMain { caller.stateHolder.value == CallState.ENDED && history().isNotEmpty() }
        assertEquals(CallState.ENDED, received.stateHolder.value)
        assertEquals(1, history().single().type)
        assertTrue(history().single().toString(), history().single().duration >= 2)
    }

    /** With Do not disturb on (the More tab's switch), Bob's pushed call does not ring: it is declined and missed. */
    @Test
    fun doNotDisturbDeclinesAPushedCallWithoutRinging() {
        val service = startService()
        runBlocking { app.account.preferencesRepository.dataStore.edit(DoNotDisturbSetter(enabled = true)) }
        val caller = bobDials(service, "bob-1")
        awaitMain { caller.stateHolder.value == CallState.ENDED && history().isNotEmpty() }
        assertEquals(CallState.ENDED, caller.stateHolder.value)
        assertNull(shadowOf(service).lastForegroundNotification)
        assertEquals(listOf("bob-1" to 2), history().map { it.uuid to it.type })
    }

    /**
     * The push starts the service with startForegroundService: the ringing call brings it to the foreground. Missed,
     * it leaves its notice with the call-back action.
     */
    @Test
    fun aPushedCallRingsWithTheServiceInTheForeground() {
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO)
        val service = startService()
        val (caller, call) = bobCalls(service, "bob-1")
        val notification = shadowOf(service).lastForegroundNotification
        assertNotNull(notification)
        assertEquals(call.callId.hashCode(), shadowOf(service).lastForegroundNotificationId)
        assertEquals(Notification.CATEGORY_CALL, notification.category)

        caller.end()
        fun notices() = shadowOf(app.getSystemService(NotificationManager::class.java)).allNotifications
        awaitMain { service.calls.isEmpty() && notices().isNotEmpty() }
        assertTrue(shadowOf(service).isForegroundStopped)
        val missed = notices().single()
        assertEquals("Missed call", missed.extras.getString(Notification.EXTRA_TITLE))
        assertEquals(listOf("Call back"), missed.actions.map { it.title.toString() })
    }

    /** Alice parks the call (long press on hold) and picks it up by the slot's code, as the parking page's slot dials it. */
    @Test
    fun aParkedCallIsPickedUpByItsSlotCode() {
        val service = startService()
        val (parked, bobsEnd, screen) = connectedCall(service)
        screen.findViewById<View>(R.id.btn_hold)!!.performLongClick()
        val slot = synchronized(backend.store.lock) { backend.store.parkingSlots.first { it.shortCode == "*801" } }
        awaitMain { parked.stateHolder.value == CallState.ENDED && synchronized(backend.store.lock) { slot.parkedCallId } != null }
        assertEquals(CallState.ENDED, parked.stateHolder.value)
        assertEquals(CallState.CONNECTED, bobsEnd.stateHolder.value)

        service.onStartCommand(CallService.OutboundIntents.outgoingCallIntent(app, "*801"), 0, 2)
        awaitMain { service.calls.values.singleOrNull()?.isConnected == true }
        val pickedUp = service.calls.values.single()
        assertEquals("102", pickedUp.remoteUser())
        assertNull(synchronized(backend.store.lock) { slot.parkedCallId })

        // Bob hangs up: the call picked up ends with him.
        bobsEnd.end()
        awaitMain { pickedUp.stateHolder.value == CallState.ENDED }
        assertEquals(CallState.ENDED, pickedUp.stateHolder.value)
    }

    /**
     * Transfer on the call with Bob opens the new call screen for it (Transfer lit); Carol's number dialled there
     * calls her for an attended transfer (the saved default type), and Transfer, pressed once she answers, hands Bob
     * over to her: Alice's two calls end, and Bob and Carol talk to each other.
     */
    @Test
    fun transferThroughTheNewCallScreenHandsTheCallToTheUserChosenThere() {
        val service = startService()
        val (call, bobsEnd, screen) = connectedCall(service)
        fun transfer() = screen.findViewById<View>(R.id.btn_transfer)!!
        dialCarolOnTheTransferScreen(screen, TransferType.ATTENDED)
        // The service takes the consultation call's intent.
        service.onStartCommand(generateSequence { shadowOf(app).nextStartedService }.first { it.action == CallService.ACTION_OUTGOING_CALL }, 0, 2)

        val carolsEnd = bobTakesTheCall(user = carol, token = "token-c")
        awaitMain { service.calls.size == 2 && service.calls.values.all { it.isConnected } && transfer().visibility == View.VISIBLE }
        assertEquals(call.callId, service.calls.values.last().mSipMessage.transferTarget)
        transfer().performClick()
        awaitMain { service.calls.isEmpty() && bobsEnd.remoteUser() == "103" && carolsEnd.remoteUser() == "102" }
        assertEquals(listOf(CallState.CONNECTED, CallState.CONNECTED), listOf(bobsEnd, carolsEnd).map { it.stateHolder.value })
        carolsEnd.end()
        awaitMain { bobsEnd.stateHolder.value == CallState.ENDED }
        assertEquals(CallState.ENDED, bobsEnd.stateHolder.value)
    }

    /**
     * With the transfer type blind (Call settings), Carol's number dialled on Transfer's new call screen gets Bob's call
     * at once: the screen closes, and Carol, answering, talks to Bob while Alice's call has ended.
     */
    @Test
    fun aBlindTransferClosesTheNewCallScreenAndHandsTheCallOver() {
        val service = startService()
        runBlocking { app.account.preferencesRepository.dataStore.edit { it[PreferenceKeys.transferActionKey] = TransferType.UNATTENDED.ordinal } }
        val (_, bobsEnd, screen) = connectedCall(service)
        val newCall = dialCarolOnTheTransferScreen(screen, TransferType.UNATTENDED)
        val carolsEnd = bobTakesTheCall(user = carol, token = "token-c")
        awaitMain { newCall.isFinishing && service.calls.isEmpty() && carolsEnd.remoteUser() == "102" && carolsEnd.isConnected }
        assertTrue(newCall.isFinishing)
        assertEquals(listOf(CallState.CONNECTED, CallState.CONNECTED), listOf(bobsEnd, carolsEnd).map { it.stateHolder.value })
        carolsEnd.end()
    }

    /** Transfer on the calls [screen] opens the new call screen (once its transfer type is [type]), where 103 is dialled. */
    private fun dialCarolOnTheTransferScreen(screen: CallsActivity, type: TransferType): NewCallActivity {
        val transfer = screen.findViewById<View>(R.id.btn_transfer)!!
        transfer.performClick()
        awaitMain { transfer.isActivated }
        val newCall = Robolectric.buildActivity(NewCallActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val fragment = newCall.supportFragmentManager.primaryNavigationFragment!!.childFragmentManager.primaryNavigationFragment as NewCallFragment
        listOf("1", "0", "3").forEach { NewCallDigitHandler(fragment)(it) }
        awaitMain { fragment.binding.numberDisplay.text.toString() == "103" && ViewModelProvider(fragment)[CallsViewModel::class.java].state.value.defaultType == type }
        fragment.binding.callFab.performClick()
        return newCall
    }

    /** The device's own call going off-hook (each PHONE_STATE broadcast, one callback) holds Alice's call. */
    @Test
    fun aNativeCallGoingOffHookHoldsTheActiveCall() {
        val (call, incoming) = connectedCall(startService())
        shadowOf(app).grantPermissions(Manifest.permission.READ_PHONE_STATE)
        val telephony = app.getSystemService(Context.TELEPHONY_SERVICE) as TelephonyManager
        PhoneStateBroadcastReceiver().onReceive(app, Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        val callback = shadowOf(telephony).lastTelephonyCallback
        PhoneStateBroadcastReceiver().onReceive(app, Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        assertSame(callback, shadowOf(telephony).lastTelephonyCallback)

        shadowOf(telephony).setCallState(TelephonyManager.CALL_STATE_OFFHOOK)
        awaitMain { call.onHold.get() }
        assertTrue(call.onHold.get())
        incoming.end()
    }
}
