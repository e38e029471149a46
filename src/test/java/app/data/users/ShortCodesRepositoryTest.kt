/*
 * Drives the short-code repository end to end against a MockWebServer. A canned JSON body is
 * queued, and an OkHttp interceptor sends every request to that server. The API service, DAOs,
 * settings and user repositories are then assembled by hand and handed to ShortCodesFactory. The
 * repository flow is read until its first non-loading emission. The test then checks three things:
 * the returned codes, the single request the server recorded, and the rows left in the database.
 * Server and database are released in stop().
 */
package app.data.users

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.api.ApiService
import app.chat2.JsonCodec
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import app.data.hunt_groups.GaldeRiaRepositoryFactory
import app.data.hunt_groups.GlobalSettingRepository
import app.data.notifications.SyncRepository
import app.data.users2.UserRepository
import app.prefs.PreferencesRepository
import app.injection.YaypiServiceProvider
import app.prefs.AppPreferences
import app.resource.ResourceStatus
import app.telvefen.data.TelveFenProvider
import com.beldavio.android_app.data.AppDatabase
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import javax.inject.Provider

/**
 * The user's short codes, as the component wires them (ShortCodeDao from TelveFenProvider(3, database),
 * ShortCodesRepository from ShortCodesFactory, GlobalSettingRepository from GaldeRiaRepositoryFactory): GET /app/short-codes replaces the stored codes and the flow
 * ends in success with the codes and their features.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ShortCodesRepositoryTest {
    /**
     * A new server per test instance, so queued responses and recorded requests never carry over
     * between tests.
     */
    private val server = MockWebServer()
    /**
     * Opened for "u1", the same uuid the repository is asked about below; stop() closes it again.
     */
    private val db: AppDatabase = TestDatabase.open("u1")

    @After
    fun stop() {
        // The server is shut down before the database is closed; both happen after every test,
        // including a failed one.
        server.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun shortCodesAreFetchedStoredAndObserved() = runBlocking {
        val app = ApplicationProvider.getApplicationContext<Application>()
        FirebaseApp.initializeApp(app)
        // The single queued response answers whatever request arrives first; which path was used
        // is only checked later via takeRequest. The body holds one code, "*21", with one detail
        // call_forward = on, which the assertions below expect.
        server.enqueue(MockResponse().setBody("""
            {"data": [{"uuid": "sc-1", "short_code": "*21",
              "details": [{"index": 0, "feature_key": "call_forward", "feature_value": "on"}]}]}
        """))
        server.start()
        val preferences = AppPreferences(app)
        // Only the host and port are swapped for the server's; the path and headers stay as the
        // service built them, so the asserted path and X-User-Uuid header are the app's own.
        val client = OkHttpClient.Builder().addInterceptor { chain ->
            val request = chain.request()
            chain.proceed(request.newBuilder().url(request.url.newBuilder().host(server.hostName).port(server.port).build()).build())
        }.build()
        val api = YaypiServiceProvider({ app }, { client }, { preferences }, { JsonCodec.gson }).get() as ApiService
        // The provider's result is cast to the type this test needs; a different object would fail
        // here with a ClassCastException.
        val shortCodeDao = TelveFenProvider(3, Provider { db }).get() as ShortCodeDao
        val dataStore = PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("short-codes-test") }
        // The global settings repository gets its own DataStore file, named "short-codes-test",
        // wrapped in PreferencesRepository.
        val globalSettings = GaldeRiaRepositoryFactory(Provider { api }, TelveFenProvider(2, Provider { db }), Provider { db.getContactDao() },
            Provider { db.getTenantDao() }, Provider { db.getGaldeRiaDao() }, Provider { db.getPhoneBookDao() }, Provider { db.getChatGroupDao() },
            Provider { PreferencesRepository(dataStore) }).get() as GlobalSettingRepository
        val userRepository = UserRepository(app, preferences, api, db.getUserDao(), TelveFenProvider(1, Provider { db }).get() as SyncRepository,
            db.getSoundDao(), db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), globalSettings, db.getDepartmentDao())
        val repository = ShortCodesFactory(Provider { shortCodeDao }, Provider { api }, Provider { userRepository }).get() as ShortCodesRepository

        // first { } suspends until an emission whose status is not LOADING, then stops collecting;
        // a flow that only ever emitted LOADING would hang the test.
        val result = repository.getUserShortCodesFlow("u1").first { it.status != ResourceStatus.LOADING }

        assertEquals(ResourceStatus.SUCCESS, result.status)
        // The !! makes a SUCCESS result that carries null data fail the test with an exception.
        assertEquals(listOf("*21"), result.data!!.map { it.shortCode })
        assertEquals("on", result.data!!.single().featureValueOr("call_forward", null))
        // takeRequest returns the first recorded request and blocks until one has arrived.
        val request = server.takeRequest()
        assertEquals("/app/short-codes", request.path)
        assertEquals("u1", request.getHeader("X-User-Uuid"))
        // Reads the DAO directly, to show the fetched codes were stored and not only returned.
        assertEquals(listOf("*21"), shortCodeDao.observeUserShortCodes("u1").first().map { it.shortCode })
    }
}
