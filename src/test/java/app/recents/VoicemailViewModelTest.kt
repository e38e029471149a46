package app.recents

import android.app.Application
import androidx.datastore.preferences.core.PreferenceDataStoreFactory
import androidx.datastore.preferences.preferencesDataStoreFile
import androidx.test.core.app.ApplicationProvider
import activation.coroutines.ActivationRepository
import app.calls.CallRepository
import app.data.hunt_groups.GlobalSettingRepository
import app.data.users2.UserRepository
import app.phonebook.PhoneBooksRepository
import app.prefs.AppPreferences
import app.prefs.PreferencesRepository
import app.request.EmailPasswordRequest
import com.beldavio.android_app.data.TestBackend
import com.beldavio.android_app.data.TestDatabase
import com.google.firebase.FirebaseApp
import java.io.File
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.yield
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import stubs.backend.BackendServer
import voicemail.LoadMailboxesTask

/**
 * The voicemail screens' view model after signing in against the replacement server: the mailboxes and
 * a mailbox's messages are listed, a message is deleted, and playing an unread one downloads it and
 * marks it listened.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VoicemailViewModelTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()
    private val preferences = AppPreferences(app).apply { putString("account_token", "device-token-1") }
    private val api = TestBackend.api(app, preferences, backend)
    private val personal = backend.store.mailboxes.values.first { it.name == "Alice Archer" }

    init {
        FirebaseApp.initializeApp(app)
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    /** Alice's voicemail view model, showing her personal mailbox's messages. */
    private suspend fun viewModel(): VoicemailViewModel {
        ActivationRepository(app, preferences, api, db.getUserDao())
            .fetchContacts(EmailPasswordRequest("alice@acme.test", "alice-pass")).getOrThrow()
        val prefs = PreferencesRepository(PreferenceDataStoreFactory.create { app.preferencesDataStoreFile("settings") })
        val settings = GlobalSettingRepository(api, db.getGlobalSettingDao(), db.getContactDao(), db.getTenantDao(),
            db.getGaldeRiaDao(), db.getPhoneBookDao(), db.getChatGroupDao(), prefs)
        val users = UserRepository(app, preferences, api, db.getUserDao(), db.getCallerIdDao(), db.getSoundDao(),
            db.getMailboxMenuDao(), db.getGaldeRiaDao(), db.getContactDao(), settings, db.getDepartmentDao())
        return VoicemailViewModel(CallRepository(app, db.getCallHistoryDao(), api, prefs), users,
            PhoneBooksRepository(app, db.getPhoneBookDao(), api, settings)).apply { currentVoicemailId.value = personal.uuid }
    }

    @Test
    fun listsTheMailboxesAndAMailboxsMessages() = runBlocking {
        val viewModel = viewModel()
        LoadMailboxesTask(viewModel)(this)
        UpdateVoicemailsCoroutine(viewModel).run()
        assertEquals(listOf("Alice Archer" to 1, "Sales voicemail" to 0), viewModel.mailboxes.value.map { it.name to it.messageCount })
        assertEquals(listOf("+442079460123"), viewModel.items.value.map { it.fromNumber })
    }

    @Test
    fun deletingAMessageRemovesItOnTheServerAndFromTheList() = runBlocking {
        val viewModel = viewModel()
        UpdateVoicemailsCoroutine(viewModel).run()
        DeleteVoicemailCoroutine(viewModel, viewModel.items.value.single()).run()
        assertEquals(0, viewModel.items.value.size)
        assertEquals(0, personal.messages.size)
    }

    @Test
    fun playingAnUnreadMessageDownloadsItAndMarksItListened() = runBlocking {
        val viewModel = viewModel()
        UpdateVoicemailsCoroutine(viewModel).run()
        val message = viewModel.items.value.single()
        val file = File(app.cacheDir, "voicemail-${message.uuid}.wav")
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val playing = launch { PlayVoicemailCoroutine(viewModel, message, app.cacheDir).run() }
        while (viewModel.playingVoicemail.value == null) yield()
        assertEquals(personal.messages.values.single().audio.toList(), file.readBytes().toList())
        assertFalse(personal.messages.values.single().unread)
        assertFalse(viewModel.items.value.single().unread)
        viewModel.playingVoicemail.value = null
        playing.join()
    }
}
