/*
 * Two or three Call objects share one BackendServer and one StandInPeerConnectionFactory. The
 * caller's dial reaches the server's SIP dialogs, keyed by call id. The server queues a push for
 * the callee's device token. The test decodes that push into a SipMessage with the app's Gson and
 * builds the callee's Call from it. Calls change state off the test thread, so each state is
 * awaited with waitFor. Device rows link push tokens to user uuids and are written under
 * store.lock.
 */
package com.beldavio.android_app.calls

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.call.state.CallState
import app.chat2.JsonCodec
import app.data.users2.UserAccount
import com.beldavio.android_app.calls.sdp.SipMessage
import com.google.firebase.FirebaseApp
import com.google.gson.JsonObject
import java.time.Instant
import okhttp3.OkHttpClient
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.webrtc.StandInPeerConnectionFactory
import stubs.backend.BackendServer
import stubs.backend.Device

/**
 * A call between two of the app's users as the app's Call places and takes it: Alice's dial makes
 * the offer, and its INVITE goes over the SIP websocket of the app's proxy_uri to the replacement
 * server, which rings Bob's device with a push; Bob's call rings back and answers, both ends are
 * connected, and Alice's hang-up (BYE) ends Bob's call.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OutgoingCallTest {
    private val backend = BackendServer().start()

    @After
    fun stop() = backend.shutdown()

    /**
     * Polls every 20 ms for up to 5 s and returns the first non-null result, or null on timeout,
     * so callers wrap it in assertNotNull or !!. For example, a value that appears after 100 ms
     * returns after about six polls.
     */
    private fun <T> waitFor(what: () -> T?): T? {
        val until = System.currentTimeMillis() + 5000
        while (System.currentTimeMillis() < until) {
            what()?.let { return it }
            Thread.sleep(20)
        }
        return null
    }

    @Test
    fun dialledCallRingsIsAnsweredAndHungUpOverTheSipServer() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        val store = backend.store
        // The store is read by the server's threads, so the test edits it only while holding
        // store.lock.
        synchronized(store.lock) {
            val alice = store.userBySipName("acme.alice")!!
            val bob = store.userBySipName("acme.bob")!!
            store.devices["device-a"] = Device("device-a", "token-a").apply { users += alice.uuid }
            // Bob's device gets token-b, which is where the test later finds the INVITE push.
            store.devices["device-b"] = Device("device-b", "token-b").apply { users += bob.uuid }
        }
        // The uuid comes from the backend for this email, so it matches the store's user whose
        // device holds token-a.
        val alice = UserAccount(1, backend.userUuid("alice@acme.test"), "127.0.0.1", "acme.alice", "sip-alice", "101",
            false, false, false, false, true, Instant.now())

        val factory = StandInPeerConnectionFactory.create(app)
        // The id "call-1" is the key the test later uses to look up the dialog in
        // backend.sip.dialogs.
        val call = Call(app, "call-1", alice, "token-a", factory, OkHttpClient(), null, alice.username, null, "tag-1", false)
        call.dial("102", "", null)

        // Stays null until the INVITE for call-1 reaches the server; the read takes the same lock.
        val invite: JsonObject? = waitFor { synchronized(store.lock) { backend.sip.dialogs["call-1"]?.invite } }
        assertNotNull(invite)
        assertEquals("INVITE", invite!!.get("method").asString)
        assertEquals("102", invite.getAsJsonObject("request_uri").get("user").asString)
        assertEquals("acme.alice", invite.getAsJsonObject("from").getAsJsonObject("address").get("user").asString)
        // The INVITE body is the SDP offer; "m=audio" is its audio media line.
        assertTrue(invite.get("body").asString.contains("m=audio"))
        // Nothing has answered yet, because Bob's Call does not exist at this point.
        assertEquals(CallState.DIALLING, call.stateHolder.value)

        // Only pushes of type "sip" count; their "data" field holds the SipMessage JSON.
        val pushed = waitFor { backend.pushesFor("token-b").firstOrNull { it["type"] == "sip" } }
        val message = JsonCodec.gson.fromJson(pushed!!["data"], SipMessage::class.java)
        val bob = UserAccount(2, backend.userUuid("bob@acme.test"), "127.0.0.1", "acme.bob", "sip-bob", "102",
            false, false, false, false, true, Instant.now())
        // Bob's Call reuses the pushed callId, so both ends belong to the same dialog.
        val incoming = Call(app, message.callId!!, bob, "token-b", factory, OkHttpClient(), null, bob.username, null, "tag-2", false)
        incoming.onIncoming(message)
        // The caller reaches RINGING only after Bob's Call has taken the INVITE.
        assertNotNull(waitFor { call.stateHolder.value.takeIf { it == CallState.RINGING } })

        incoming.answer()
        assertNotNull(waitFor { call.stateHolder.value.takeIf { it == CallState.CONNECTED } })
        // Bob's state is read once the caller's state has turned CONNECTED.
        assertEquals(CallState.CONNECTED, incoming.stateHolder.value)

        call.end()
        // The caller's end() must reach Bob through the server, so Bob's ENDED is awaited before
        // the caller's own state is checked.
        assertNotNull(waitFor { incoming.stateHolder.value.takeIf { it == CallState.ENDED } })
        assertEquals(CallState.ENDED, call.stateHolder.value)
    }

    /**
     * Alice transfers her answered call with Bob to Carol (103): the server answers her REFER with 202 and she
     * leaves; Carol's phone rings with Bob's call and, once she answers, Bob talks to Carol.
     */
    @Test
    fun aTransferredCallRingsTheReferredUserAndConnectsThem() {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        val store = backend.store
        synchronized(store.lock) {
            store.devices["device-a"] = Device("device-a", "token-a").apply { users += store.userBySipName("acme.alice")!!.uuid }
            store.devices["device-b"] = Device("device-b", "token-b").apply { users += store.userBySipName("acme.bob")!!.uuid }
            store.devices["device-c"] = Device("device-c", "token-c").apply { users += store.userBySipName("acme.carol")!!.uuid }
        }
        // Builds each party's account from the backend's uuid for the email, with the SIP password
        // "sip-" plus the id.
        fun account(id: Int, email: String, sipName: String, extension: String) = UserAccount(id, backend.userUuid(email), "127.0.0.1",
            sipName, "sip-$id", extension, false, false, false, false, true, Instant.now())
        val factory = StandInPeerConnectionFactory.create(app)
        /** The phone of [token] takes the INVITE pushed to it as [user]'s call, and answers it. */
        fun answered(token: String, user: UserAccount): Call {
            // Waits for the first "sip" push to the token; the !! fails the test if none arrived
            // within 5 s.
            val pushed = waitFor { backend.pushesFor(token).firstOrNull { it["type"] == "sip" } }
            val message = JsonCodec.gson.fromJson(pushed!!["data"], SipMessage::class.java)
            // The tag is per token, for example "tag-token-b".
            return Call(app, message.callId!!, user, token, factory, OkHttpClient(), null, user.username, null, "tag-$token", false)
                .apply { onIncoming(message); answer() }
        }

        val call = Call(app, "call-1", account(1, "alice@acme.test", "acme.alice", "101"), "token-a", factory, OkHttpClient(), null, "acme.alice", null, "tag-1", false)
        call.dial("102", "", null)
        val bob = answered("token-b", account(2, "bob@acme.test", "acme.bob", "102"))
        // The caller is connected once Bob's Call has answered.
        assertNotNull(waitFor { call.stateHolder.value.takeIf { it == CallState.CONNECTED } })

        call.transfer("103", null)
        // After the transfer the caller's own Call leaves and ends.
        assertNotNull(waitFor { call.stateHolder.value.takeIf { it == CallState.ENDED } })
        // Carol's device, token-c, receives the push only after the transfer.
        val carol = answered("token-c", account(3, "carol@acme.test", "acme.carol", "103"))
        assertNotNull(waitFor { carol.stateHolder.value.takeIf { it == CallState.CONNECTED } })
        // The call Carol answers is Bob's: its remote party is Bob's extension.
        assertEquals("102", carol.remoteUser())
        // Bob's remote party changes to Carol's extension asynchronously, so it is awaited.
        assertNotNull(waitFor { bob.remoteUser().takeIf { it == "103" } })
        assertEquals(CallState.CONNECTED, bob.stateHolder.value)

        carol.end()
        // Carol's hang-up ends Bob's side too.
        assertNotNull(waitFor { bob.stateHolder.value.takeIf { it == CallState.ENDED } })
    }
}
