/*
 * Drives alice's voicemail view model against a BackendServer and checks both its lists and the
 * server's store. Every test builds the view model through viewModel, which points it at alice's
 * personal mailbox. UpdateVoicemailsCoroutine must run first in each test, because deleting and
 * playing take the one message from items. Server-side results are read straight from personal,
 * the store's mailbox object.
 */
package app.recents

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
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
    /**
     * The server store's mailbox named "Alice Archer"; its uuid selects the mailbox, and its
     * messages map is checked after delete and play.
     */
    private val personal = backend.store.mailboxes.values.first { it.name == "Alice Archer" }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    /** Alice's voicemail view model, showing her personal mailbox's messages. */
    private fun viewModel() = TestAccount(app, backend, db).run {
        // currentVoicemailId is set before any coroutine runs, so UpdateVoicemailsCoroutine
        // fetches this mailbox's messages.
        VoicemailViewModel(callRepository, users, phoneBooks).apply { currentVoicemailId.value = personal.uuid }
    }

    @Test
    fun listsTheMailboxesAndAMailboxsMessages() = runBlocking {
        val viewModel = viewModel()
        // The task is invoked with the runBlocking scope and fills mailboxes, expected as Alice's
        // mailbox with one message and the sales one with none.
        LoadMailboxesTask(viewModel)(this)
        UpdateVoicemailsCoroutine(viewModel).run()
        assertEquals(listOf("Alice Archer" to 1, "Sales voicemail" to 0), viewModel.mailboxes.value.map { it.name to it.messageCount })
        assertEquals(listOf("+442079460123"), viewModel.items.value.map { it.fromNumber })
    }

    @Test
    fun deletingAMessageRemovesItOnTheServerAndFromTheList() = runBlocking {
        val viewModel = viewModel()
        UpdateVoicemailsCoroutine(viewModel).run()
        // single fails unless exactly one message was listed, so the delete always targets the one
        // message on the server.
        DeleteVoicemailCoroutine(viewModel, viewModel.items.value.single()).run()
        assertEquals(0, viewModel.items.value.size)
        // The server's map is empty too, so the delete reached the server and not only the list.
        assertEquals(0, personal.messages.size)
    }

    @Test
    fun playingAnUnreadMessageDownloadsItAndMarksItListened() = runBlocking {
        val viewModel = viewModel()
        UpdateVoicemailsCoroutine(viewModel).run()
        val message = viewModel.items.value.single()
        // The path where the test expects the download, cacheDir/voicemail-<uuid>.wav, because
        // PlayVoicemailCoroutine gets app.cacheDir.
        val file = File(app.cacheDir, "voicemail-${message.uuid}.wav")
        // ShadowMediaPlayer only prepares sources it has MediaInfo for; this gives the file a 3000
        // ms duration and no preparation delay.
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(file.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        // Launched in the runBlocking scope, so it shares the test thread and runs only when the
        // test suspends.
        val playing = launch { PlayVoicemailCoroutine(viewModel, message, app.cacheDir).run() }
        // yield hands the thread to the launched coroutine; without it this loop would spin
        // forever on the single thread.
        while (viewModel.playingVoicemail.value == null) yield()
        // By the time playback starts, the file must already hold the server's audio bytes and the
        // message must be marked listened on both sides.
        assertEquals(personal.messages.values.single().audio.toList(), file.readBytes().toList())
        assertFalse(personal.messages.values.single().unread)
        assertFalse(viewModel.items.value.single().unread)
        // Clearing playingVoicemail lets the play coroutine end; join waits for it so nothing
        // still runs when stop closes the server and database.
        viewModel.playingVoicemail.value = null
        playing.join()
    }
}
