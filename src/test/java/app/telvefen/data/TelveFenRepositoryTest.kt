/*
 * Checks TelveFenRepository against a MockWebServer with two queued responses: the user's
 * registrations, then an empty move reply. An interceptor sends every request from the ApiService
 * to that server. The test checks both the parsed device list and each recorded request. The
 * requests are taken in the order they were sent, so listing must come before moving.
 */
package app.telvefen.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.chat2.JsonCodec
import app.injection.YaypiServiceProvider
import app.prefs.AppPreferences
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/**
 * The devices a running call can move to (TelveFenRepository from TelveFenProvider(0, api)): the user's apps,
 * the current one primary, then its SIP registrations with one entry per contact; a move sends PUT
 * /app/voip/call/{callUuid}/move with the target "<kind>:<data>".
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TelveFenRepositoryTest {
    /**
     * MockWebServer answers requests with queued responses in order; both are queued before start.
     */
    private val server = MockWebServer()

    @After
    fun stop() = server.shutdown()

    @Test
    fun devicesAreListedAndACallIsMovedToOne() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        // Two apps and two registrations that share one contact; only the first registration,
        // reg-1, is expected in the list.
        server.enqueue(MockResponse().setBody("""
            {"data": {"uuid": "u1",
              "apps": [{"uuid": "dev-1", "device_name": "Phone"}, {"uuid": "dev-2", "device_name": "Tablet"}],
              "registrations": [{"call_id": "reg-1", "contact": "sip:a@h;ob=1", "received": "ws:1", "user_agent": "Desk"},
                                {"call_id": "reg-2", "contact": "sip:a@h;ob=1", "received": "ws:2", "user_agent": "Desk again"}]}}
        """))
        // The reply to the move request.
        server.enqueue(MockResponse().setBody("""{"data": null}"""))
        server.start()
        val preferences = AppPreferences(app)
        // Rewrites host and port of every request to the mock server, so the base URL the api is
        // built with does not matter; the path is kept.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request.newBuilder().url(request.url.newBuilder().host(server.hostName).port(server.port).build()).build())
        }.build()
        // Each dependency is handed over as a lambda that returns the instance built above.
        val api = YaypiServiceProvider({ app }, { client }, { preferences }, { JsonCodec.gson }).get() as ApiService
        val repository = TelveFenProvider(0, Provider { api }).get() as TelveFenRepository

        // dev-2 is passed as the current device, so it is the one expected with primary true.
        val devices = repository.getUserDevices("dev-2", "u1")

        // Apps come back with type 1 and registrations with type 2; dev-1, dev-2 and reg-1 appear
        // in that order.
        assertEquals(listOf(Triple(1, "dev-1", false), Triple(1, "dev-2", true), Triple(2, "reg-1", false)),
            devices.map { Triple(it.type, it.data, it.primary) })
        // Apps are labelled by device_name, registrations by user_agent, so reg-2's "Desk again"
        // is absent.
        assertEquals(listOf("Phone", "Tablet", "Desk"), devices.map { it.label })
        assertEquals("/app/voip/user/u1/registrations", server.takeRequest().path)

        // devices[0] is the app dev-1, so the move's target is "app:dev-1".
        assertTrue(repository.moveCallToDevice(devices[0], "call-9"))
        val move = server.takeRequest()
        assertEquals("PUT", move.method)
        assertEquals("/app/voip/call/call-9/move", move.path)
        assertEquals("""{"target":"app:dev-1"}""", move.body.readUtf8())
    }
}
