/*
 * A MockWebServer holds one canned reply for GET /app/device. ApiService comes from
 * YaypiServiceProvider with an OkHttpClient that redirects every request to the mock server's host
 * and port. The reply's devices become users through toDevice and are upserted into AppDatabase.
 * Then the one recorded request's headers and the stored row are checked.
 */
package com.beldavio.android_app.data

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.chat2.JsonCodec
import app.injection.YaypiServiceProvider
import app.prefs.AppPreferences
import com.beldavio.android_app.R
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

/**
 * The signed-in user's devices, as the account sync does it: ApiService built by
 * YaypiServiceProvider (with HeadersInterceptor) asks the server for GET /app/device, and each
 * device's user (DeviceInfo.toDevice, ApiUser.toUser) goes into the users table of the app's
 * database.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SignedInUserApiTest {
    private val server = MockWebServer()

    /**
     * Stays null until the test opens the database, so stop() closes it only if it was opened.
     */
    private var db: AppDatabase? = null

    @After
    fun stop() {
        server.shutdown()
        db?.let(TestDatabase::close)
    }

    @Test
    fun devicesOfTheSignedInUserAreFetchedWithItsHeadersAndStored() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        // Queued before start(); the mock server serves queued replies in order, and this is the
        // only one.
        server.enqueue(MockResponse().setBody("""
            {"data": [{"device_uuid": "device-1", "account_name": "Acme Ltd", "global_recording": true,
              "user_details": {"uuid": "user-1", "user_name": "Alice", "user_password": "secret",
                "extension": 201, "display_name": "Alice Able", "call_recording": true,
                "call_handling_active": true, "mute_chat_notifications": true,
                "caller_id": {"uuid": "cli-1", "display": "+44 20 7946 0000", "supports_sms": false},
                "chat_config": {"can_add_friend": true}}}]}
        """))
        // Only after start() do hostName and port name a live server for the interceptor.
        server.start()
        val preferences = AppPreferences(app)
        // The user uuid and account_token set here are what the request must carry as X-User-Uuid
        // and X-Device-Token.
        preferences.setUserUuid("user-1")
        preferences.putString("account_token", "token-1")
        // The base URL of the app's resources names the replacement server; this client sends
        // the same requests to the mock server instead.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            // Only the host and port are replaced; the path and headers stay as the app built
            // them, so the recorded path is still /app/device.
            chain.proceed(request.newBuilder().url(request.url.newBuilder().host(server.hostName).port(server.port).build()).build())
        }.build()
        val api = YaypiServiceProvider({ app }, { client }, { preferences }, { JsonCodec.gson }).get() as ApiService

        val users = api.listDevices().body.map { it.toDevice() }
        // The database is also stored in the field so that @After can close it.
        val db = AppDatabase.provider.getInstance(app).also { this@SignedInUserApiTest.db = it }
        db.getUserDao().upsertUsers(users)

        // takeRequest returns the first recorded request, which is the only one sent here.
        val request = server.takeRequest()
        assertEquals("GET", request.method)
        assertEquals("/app/device", request.path)
        // X-Auth-Token carries the app's api_secret string resource.
        assertEquals(app.getString(R.string.api_secret), request.getHeader("X-Auth-Token"))
        assertEquals("token-1", request.getHeader("X-Device-Token"))
        assertEquals("user-1", request.getHeader("X-User-Uuid"))

        val stored = db.getUserDao().findUserById("user-1")!!
        // A positive id shows the upsert created a row.
        assertTrue(stored.id > 0)
        assertEquals("Alice", stored.username)
        // The numeric extension 201 in the JSON is stored as the string "201".
        assertEquals("201", stored.extension)
        assertEquals("Alice Able", stored.displayName)
        // The device uuid lands in bio and the account name in avatarUrl.
        assertEquals("device-1", stored.bio)
        assertEquals("Acme Ltd", stored.avatarUrl)
        assertEquals("cli-1", stored.cliUuid)
        // All five flags read true here.
        assertTrue(stored.showCli && stored.recording && stored.globalRecording && stored.galreNixEnabled && stored.muteChat)
        // canAddFriend is compared with true, so a null value would also fail.
        assertEquals(true, stored.canAddFriend)
    }
}
