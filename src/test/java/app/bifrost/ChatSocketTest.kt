package app.bifrost

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.chat2.JsonCodec
import app.injection.ChatServiceProvider
import com.beldavio.android_app.bifrost.messages.AuthenticateMessage
import com.beldavio.android_app.bifrost.messages.IncomingMessage
import com.beldavio.android_app.bifrost.messages.SendMessageRequest
import com.beldavio.android_app.bifrost.messages.UserToken
import com.tinder.scarlet.Lifecycle
import com.tinder.scarlet.State
import com.tinder.scarlet.lifecycle.LifecycleRegistry
import dagger.internal.InstanceFactory
import java.util.concurrent.TimeUnit
import javax.inject.Provider
import com.beldavio.android_app.data.TestBackend
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer
import stubs.backend.Device

/**
 * The chat websocket as ChatWebsocketService uses it: the MessageFlowSource that
 * ChatServiceProvider builds reports Scarlet's State.Connected on eventFlow, and the authenticate
 * request sent then (as on every Connected state) is answered on notificationFlow, under its id,
 * with the chat token of the device's user. A message sent by one user reaches the other user's
 * socket as a notify_message request that IncomingMessage turns into the app's message.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatSocketTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val lifecycles = mutableListOf<LifecycleRegistry>()

    @After
    fun stop() {
        // Stopping the lifecycles closes the sockets before the server goes.
        lifecycles.forEach { it.onNext(Lifecycle.State.Stopped.AndAborted) }
        backend.shutdown()
    }

    /** The socket of a device signed in as [user], connected, and the chat token it authenticated with. */
    private fun connect(device: String, user: String, name: String): Pair<MessageFlowSource, String> {
        synchronized(backend.store.lock) {
            backend.store.devices[device] = Device(device, "token-$device").apply { users += user }
        }
        // The chat websocket URI of the app's resources names port 8085; this client sends the
        // same upgrade request to the port the test server got.
        val client = TestBackend.client(backend)
        // The socket opens once the lifecycle starts, as when the app has a signed-in user.
        val lifecycle = LifecycleRegistry().also { lifecycles += it }
        @Suppress("UNCHECKED_CAST")
        val source = ChatServiceProvider(
            InstanceFactory.create(app) as InstanceFactory<Application>,
            Provider { client },
            Provider<Lifecycle> { lifecycle },
            Provider { JsonCodec.gson },
        ).get() as MessageFlowSource

        val connected = source.eventFlow.filter { it is State.Connected }.firstOrError()
            .timeout(30, TimeUnit.SECONDS).cache()
        connected.subscribe({}, {})
        lifecycle.onNext(Lifecycle.State.Started)
        assertTrue(connected.blockingGet() is State.Connected)

        val auth = AuthenticateMessage("token-$device", false, name)
        val response = source.notificationFlow.filter { it.id == auth.id }.firstOrError()
            .timeout(30, TimeUnit.SECONDS).cache()
        response.subscribe({}, {})
        assertTrue(source.accepts(auth))

        val result = response.blockingGet()
        assertNull(result.error)
        val token = JsonCodec.gson.fromJson(result.result, UserToken::class.java)
        assertNotNull(token.token)
        assertEquals(user, result.result.asJsonObject.get("user").asString)
        return source to token.token
    }

    @Test
    fun theChatSocketConnectsAndAuthenticatesTheDevice() {
        connect("device-1", backend.userUuid("alice@acme.test"), "acme.alice")
    }

    @Test
    fun aMessageReachesTheOtherUsersSocket() {
        val alice = backend.userUuid("alice@acme.test")
        val bob = backend.userUuid("bob@acme.test")
        val (aliceSocket, aliceToken) = connect("device-1", alice, "acme.alice")
        val (bobSocket, _) = connect("device-2", bob, "acme.bob")
        val received = bobSocket.messageFlow.filter { it.method == "notify_message" }.firstOrError()
            .timeout(30, TimeUnit.SECONDS).cache()
        received.subscribe({}, {})

        assertTrue(aliceSocket.accepts(SendMessageRequest(aliceToken, bob, "user", "Hello Bob", null)))

        val message = JsonCodec.gson.fromJson(received.blockingGet().params, IncomingMessage::class.java).toModel("app").message
        assertEquals(alice, message.from)
        assertEquals(bob, message.to)
        assertEquals("Hello Bob", message.content)
    }
}
