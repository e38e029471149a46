package com.beldavio.android_app.ui.call

import android.app.Application
import android.content.ComponentName
import android.view.View
import androidx.test.core.app.ApplicationProvider
import app.call.state.CallState
import app.calls.viewmodel.CallsViewModelFactory
import app.chat2.JsonCodec
import app.data.users2.UserAccount
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.calls.sdp.SipMessage
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import java.time.Instant
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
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

/** Injects CallsActivity and CallService as CallsActivityInjector and CallServiceInjector do, from the test's account. */
class CallsTestApp : Application(), HasAndroidInjector {
    lateinit var account: TestAccount

    override fun androidInjector() = AndroidInjector<Any> {
        with(account) {
            if (it is CallsActivity) it.viewModelFactory = CallsViewModelFactory(app, callRepository, contacts, presence, TelveFenRepository(api), users)
            if (it is CallService) {
                it.callRepository = callRepository; it.messageStore = users; it.userProfileStore = preferencesRepository
                it.preferences = preferences; it.callStateStore = callRepository.callsById
                it.callFlagsStore = callRepository.activeCall; it.callEventReceiver = callRepository.lastCall
            }
        }
    }
}

/**
 * Alice's call to Bob (102) through CallService, answered on Bob's side: CallsActivity shows the in-call
 * controls, whose hold button holds the call.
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

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun theConnectedCallShowsItsControlsAndHoldHoldsIt() {
        app.account = TestAccount(app, backend, db)
        synchronized(backend.store.lock) {
            backend.store.devices["device-b"] = Device("device-b", "token-b").apply { users += backend.userUuid("bob@acme.test") }
        }
        val service = Robolectric.buildService(CallService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(ComponentName(app, CallService::class.java), service.onBind(null))
        service.startOutgoingCall("102", null)

        // Bob's phone takes the INVITE from its push and answers.
        var pushed: Map<String, String>? = null
        awaitMain { pushed = backend.pushesFor("token-b").firstOrNull { it["type"] == "sip" }; pushed != null }
        val message = JsonCodec.gson.fromJson(pushed!!["data"], SipMessage::class.java)
        val bob = UserAccount(2, backend.userUuid("bob@acme.test"), "127.0.0.1", "acme.bob", "sip-bob", "102",
            false, false, false, false, true, Instant.now())
        val incoming = Call(app, message.callId!!, bob, "token-b", StandInPeerConnectionFactory.create(app), OkHttpClient(), null, "acme.bob", null, "tag-2", false)
        incoming.onIncoming(message)
        incoming.answer()

        val controller = Robolectric.buildActivity(CallsActivity::class.java).setup()
        val call = service.calls.values.single()
        awaitMain { call.isConnected && controller.get().supportFragmentManager.findFragmentById(CallsActivity.fragmentSlot)?.view?.findViewById<View>(2131362049)?.isInvisible() == false }
        val hold = controller.get().findViewById<View>(2131362049)!!
        assertEquals(CallState.CONNECTED, call.stateHolder.value)
        assertEquals(View.VISIBLE, hold.visibility)

        hold.performClick()
        awaitMain { hold.isActivated }
        assertTrue(call.onHold.get())
        assertTrue(hold.isActivated)

        controller.pause().stop().destroy()
        incoming.end()
        service.onDestroy()
    }

    private fun View.isInvisible() = visibility == View.INVISIBLE
}
