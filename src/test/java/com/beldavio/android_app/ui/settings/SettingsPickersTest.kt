/*
 * Robolectric tests drive settings screens in a SettingsHostActivity wired to a
 * SettingsTestAccount. They check results in a view model's state, in the stored preferences or in
 * the server's store, which is read under backend.store.lock. show opens a graph in a nav host at
 * a start destination and returns the nav host's primary fragment; showList takes a RecyclerView
 * from it, and rows maps each attached row's text to that row. Tests act through view clicks or
 * Compose semantics actions and wait with awaitMain before asserting. The picker tests read the
 * activity-scoped GalreNixViewModel that the picked row updated, set a handling case and flags on
 * it, and call saveGalreNix themselves.
 */
package com.beldavio.android_app.ui.settings

import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.callerid.CallSettingsViewModel
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.state.ToggleableState
import app.contacts2.composeNodes
import app.contacts2.nodeTexts
import app.prefs.TransferType
import kotlinx.coroutines.flow.first
import app.galrenix.GalreNixViewModel
import app.resource.Resource
import app.settings.SettingsTestAccount
import com.beldavio.android_app.R
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.showNavHost
import com.beldavio.android_app.ui.settings.accounts.AccountsViewFragment
import com.beldavio.android_app.ui.settings.call_handling.ForwardSelectFragment
import com.beldavio.android_app.ui.settings.call_handling.GalreNixDetailsFragment
import com.beldavio.android_app.ui.settings.call_handling.SoundPreviewAdapter
import com.beldavio.android_app.ui.settings.calls.CallSettingsFragment
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/**
 * The accounts list (AccountsViewFragment in nav_graph_accounts), the call forwarding picker
 * (ForwardSelectFragment), the call handling details (GalreNixDetailsFragment), mailbox and sound pickers, the desktop scan
 * (ConnectDesktopFragment) and the call settings (CallSettingsFragment, all in nav_main), against the replacement server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SettingsPickersTest {
    /**
     * JUnit builds a new instance per test, so each test gets a fresh account and server, closed
     * in stop.
     */
    private val account = SettingsTestAccount()
    private val backend = account.backend

    /**
     * Built after account, since fields initialize in order, so factory and preferences are set
     * before any fragment is injected.
     */
    private val activity = Robolectric.buildActivity(SettingsHostActivity::class.java).setup().get().apply { factory = account.factory; preferences = account.preferences }

    @After
    fun stop() = account.close()

    /** [graph] in a NavHostFragment, started at [start] with [args]; the shown screen. */
    private fun show(graph: Int, start: Int, args: Bundle? = null): Fragment =
        showNavHost(activity, graph, start, args).childFragmentManager.primaryNavigationFragment!!

    /**
     * The !! fails the test at once if the shown screen has no view with listId.
     */
    private fun showList(graph: Int, start: Int, listId: Int): RecyclerView =
        show(graph, start).requireView().findViewById<RecyclerView>(listId)!!

    /** The texts of [textId] in the list's rows, each with its row. */
    private fun RecyclerView.rows(textId: Int): Map<String, View> = (0 until childCount).map { getChildAt(it) }
        .mapNotNull { row -> row.findViewById<TextView>(textId)?.let { it.text.toString() to row } }.toMap()

    /**
     * rows sees only attached child views, so this is null for a row that is off screen or not
     * laid out yet; if two rows share a text, toMap keeps the later one.
     */
    private fun RecyclerView.rowWith(textId: Int, text: String): View? = rows(textId)[text]

    @Test
    fun accountsListShowsTheSignedInAccount() {
        val list = showList(R.navigation.nav_graph_accounts, R.id.accountsFragment, R.id.content_view)
        awaitMain { list.rowWith(R.id.name_text, "Alice Archer") != null }
        assertEquals(setOf("Alice Archer"), list.rows(R.id.name_text).keys)
        // The list itself must be showing once its row has loaded.
        assertEquals(View.VISIBLE, list.visibility)
    }

    @Test
    fun forwardPickerChoosesAHuntGroupThatIsSaved() {
        val list = showList(R.navigation.nav_main, R.id.forwardSelectFragment, R.id.list)
        // Waits for all seven items in the adapter, not just the attached rows.
        awaitMain { list.adapter!!.itemCount == 7 }
        // Among the rows attached now, only these two carry an extension_name, so Sales is not yet
        // among them.
        assertEquals(setOf("Bob Baker", "Carol Clark"), list.rows(R.id.extension_name).keys)
        // Scrolling to the last position (6, of 0 to 6) attaches that row; idling the main looper
        // runs the layout so rowWith can find Sales.
        list.scrollToPosition(6)
        shadowOf(Looper.getMainLooper()).idle()
        list.rowWith(R.id.extension_name, "Sales")!!.performClick()

        // Scoped to the activity, so this is the instance the picker's click updated.
        val viewModel = ViewModelProvider(activity, account.factory)[GalreNixViewModel::class.java]
        val target = viewModel.uiState.value.forwardExtension!!
        // The picked Sales entry is expected as type galderia with number 600.
        assertEquals("galderia" to "600", target.type to target.number)
        // The case and the forward flag are set on the view model directly rather than through the
        // details screen.
        viewModel.handlingCase = "busy"
        viewModel.uiState.value = viewModel.uiState.value.copy(forwardCallChecked = true)
        // saveGalreNix returns a Result; runBlocking waits for the save to finish before the store
        // is read.
        assertTrue(runBlocking { viewModel.saveGalreNix() }.isSuccess)
        // The stored user's callHandling JSON, read under the store's lock, holds the busy case
        // under new_when_busy.
        val busy = synchronized(backend.store.lock) { backend.store.userByUuid(backend.userUuid("alice@acme.test"))!!.callHandling!!.getAsJsonObject("new_when_busy") }
        assertEquals("forward", busy.get("then").asString)
        // then_target holds the picked entry's extension value, not its number.
        assertEquals(target.extension, busy.get("then_target").asString)
    }

    @Test
    fun desktopCodeScannedTwiceLinksTheDesktop() {
        val screen = show(R.navigation.nav_main, R.id.connectDesktopFragment) as ConnectDesktopFragment
        // The server's device link code, wrapped in a JSON object under the key code.
        val code = "{\"code\":\"${backend.createDeviceLinkCode()}\"}"
        // What the scanner hands on from two camera frames showing the desktop's QR code.
        val scanned = BarcodeDetectionListener(Ref.ObjectRef(), screen)
        // The same code is detected twice in a row.
        scanned.onBarcodeDetected(code)
        scanned.onBarcodeDetected(code)

        // Waits for the view model's state to become Resource.Success.
        awaitMain { screen.viewModel.state.value is Resource.Success<*> }
        assertTrue(screen.viewModel.state.value is Resource.Success<*>)
        val alice = backend.userUuid("alice@acme.test")
        val models = synchronized(backend.store.lock) { backend.store.devicesOf(backend.store.userByUuid(alice)!!).map { it.model } }
        // Two devices in all after two detections of the same code, one of them with model
        // Desktop.
        assertEquals(2, models.size)
        assertTrue("Desktop" in models)
    }

    /** The switch of the call settings row titled [title] (the switch follows its title). */
    private fun switchOf(screen: Fragment, title: String): SemanticsNode = composeNodes(screen.requireView()).let { nodes ->
        nodes.drop(nodes.indexOfFirst { title in nodeTexts(it) }).first { SemanticsProperties.ToggleableState in it.config }
    }

    @Test
    fun desktopMeetingCodeScannedTwiceSignsTheDesktopIn() {
        val screen = show(R.navigation.nav_main, R.id.connectDesktopFragment) as ConnectDesktopFragment
        // Unlike the device link code, the meeting code is passed on as the server returns it,
        // with no JSON wrapper.
        val code = backend.createMeetQrSession()
        val scanned = BarcodeDetectionListener(Ref.ObjectRef(), screen)
        scanned.onBarcodeDetected(code)
        scanned.onBarcodeDetected(code)

        awaitMain { screen.viewModel.state.value is Resource.Success<*> }
        assertTrue(screen.viewModel.state.value is Resource.Success<*>)
        // The server records alice's uuid as the user of that meeting session.
        assertEquals(backend.userUuid("alice@acme.test"), backend.meetQrUser(code))
    }

    @Test
    fun callRecordingSwitchedOffIsSavedOnTheServer() {
        val screen = show(R.navigation.nav_main, R.id.callSettingsFragment)
        // Scoped to the shown fragment, not to the activity.
        val viewModel = ViewModelProvider(screen, account.factory)[CallSettingsViewModel::class.java]
        // The screen shows the loaded settings (alice records her calls) before her switch is read.
        awaitMain { viewModel.uiState.value.settings.recordCalls && switchOf(screen, "Record calls").config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        // alice's company does not record every call, so her own switch is hers to turn off.
        val record = switchOf(screen, "Record calls")
        // With no Disabled entry in its config, the switch takes clicks.
        assertFalse(SemanticsProperties.Disabled in record.config)
        record.config[SemanticsActions.OnClick].action!!()

        awaitMain { !viewModel.uiState.value.settings.recordCalls }
        assertFalse(viewModel.uiState.value.settings.recordCalls)
        // The server's stored callRecording flag for alice must be off too, read under the store's
        // lock.
        assertFalse(synchronized(backend.store.lock) { backend.store.userByUuid(backend.userUuid("alice@acme.test"))!!.callRecording })
    }

    /**
     * The transfer type switches are on for attended transfers: the default one (attended until set) turned off
     * transfers unattended, the long-press one (unattended until set) turned on attended.
     */
    @Test
    fun transferTypeSwitchesStoreTheTypeTheyShow() {
        val screen = show(R.navigation.nav_main, R.id.callSettingsFragment)
        // Waits for the loaded default switch to show On before either switch is read or clicked.
        awaitMain { switchOf(screen, "Transfer type").config[SemanticsProperties.ToggleableState] == ToggleableState.On }
        assertEquals(ToggleableState.Off, switchOf(screen, "Long-press transfer type").config[SemanticsProperties.ToggleableState])
        switchOf(screen, "Transfer type").config[SemanticsActions.OnClick].action!!()
        // Each switch is clicked once, flipping the type it stores.
        switchOf(screen, "Long-press transfer type").config[SemanticsActions.OnClick].action!!()

        // Reads the first emission of the stored call preferences each time it is called.
        val stored = { runBlocking { account.preferencesRepository.callPreferencesFlow().first().transferSettings } }
        // The long-press switch was clicked last, so its stored type is awaited before both are
        // checked.
        awaitMain { stored().longPressType == TransferType.ATTENDED }
        // Default: On clicked to Off gives UNATTENDED; long-press: Off clicked to On gives
        // ATTENDED.
        assertEquals(TransferType.UNATTENDED to TransferType.ATTENDED, stored().defaultType to stored().longPressType)
    }

    @Test
    fun hangUpWhenBusyIsSavedOnTheServer() {
        // The details screen opens for the busy case through argumentsFor.
        val screen = show(R.navigation.nav_main, R.id.galreNixDetailsFragment, GalreNixDetailsFragment.argumentsFor("busy"))
        val viewModel = ViewModelProvider(activity, account.factory)[GalreNixViewModel::class.java]
        // Waits for a loaded state with no error, so the click below acts on the loaded settings.
        awaitMain { viewModel.uiState.value.let { !it.isLoading && it.error == null } }
        screen.requireView().findViewById<View>(R.id.row_four)!!.performClick()
        // Runs the click's pending main-thread work before the done item is selected.
        shadowOf(Looper.getMainLooper()).idle()
        val toolbar = screen.requireView().findViewById<androidx.appcompat.widget.Toolbar>(R.id.toolbar)!!
        // The done item is taken from the toolbar's own menu and passed to onOptionsItemSelected,
        // as a tap on it would be.
        screen.onOptionsItemSelected(toolbar.menu.findItem(R.id.menu_action_done))

        // Null-safe, since callHandling or its new_when_busy entry may be absent until the save
        // lands.
        val busy = { synchronized(backend.store.lock) { backend.store.userByUuid(backend.userUuid("alice@acme.test"))!!.callHandling?.getAsJsonObject("new_when_busy") } }
        awaitMain { busy()?.get("then")?.asString == "busy" }
        assertEquals("busy", busy()!!.get("then").asString)
    }

    @Test
    fun mailboxPickedForNoAnswerIsSavedOnTheServer() {
        val list = showList(R.navigation.nav_main, R.id.mailboxSelectFragment, R.id.list)
        awaitMain { list.rowWith(R.id.mailbox_name, "Sales voicemail") != null }
        // A tap right after the list is refreshed, before its next layout, has no row to pick.
        val refreshed = list.rowWith(R.id.mailbox_name, "Sales voicemail")!!
        // Marks the list's data as changed, so the captured row is stale until the next layout.
        list.adapter!!.notifyDataSetChanged()
        refreshed.performClick()
        // Idling the main looper lays the list out again, so the row looked up next is a fresh
        // one.
        shadowOf(Looper.getMainLooper()).idle()
        list.rowWith(R.id.mailbox_name, "Sales voicemail")!!.performClick()

        val viewModel = ViewModelProvider(activity, account.factory)[GalreNixViewModel::class.java]
        // Set by the row click on the activity-scoped view model.
        val mailbox = viewModel.uiState.value.mailbox!!
        viewModel.handlingCase = "no_answer"
        viewModel.uiState.value = viewModel.uiState.value.copy(toMailboxChecked = true)
        assertTrue(runBlocking { viewModel.saveGalreNix() }.isSuccess)
        val noAnswer = synchronized(backend.store.lock) { backend.store.userByUuid(backend.userUuid("alice@acme.test"))!!.callHandling!!.getAsJsonObject("new_no_answer") }
        // The no-answer case is stored as voicemail, with the picked mailbox's uuid as its target.
        assertEquals("voicemail" to mailbox.uuid, noAnswer.get("then").asString to noAnswer.get("then_target").asString)
    }

    @Test
    fun soundPickedForBusyIsSavedOnTheServer() {
        val list = showList(R.navigation.nav_main, R.id.soundSelectFragment, R.id.list)
        awaitMain { list.rowWith(R.id.sound_name, "Welcome") != null }
        // The row's view holder is kept so its player can be checked after the screen is left.
        val row = list.getChildViewHolder(list.rowWith(R.id.sound_name, "Welcome")!!) as SoundPreviewAdapter.SoundViewHolder
        list.rowWith(R.id.sound_name, "Welcome")!!.performClick()
        // Leaving the screen releases the players of the rows it still showed.
        list.findNavController().navigate(R.id.mailboxSelectFragment)
        shadowOf(Looper.getMainLooper()).idle()
        // player must be null once the rows' players are released.
        assertEquals(null, row.player)

        val viewModel = ViewModelProvider(activity, account.factory)[GalreNixViewModel::class.java]
        val sound = viewModel.uiState.value.sound!!
        viewModel.handlingCase = "busy"
        // Both play sound and hang up are turned on for the busy case.
        viewModel.uiState.value = viewModel.uiState.value.copy(playSoundChecked = true, hangUpChecked = true)
        assertTrue(runBlocking { viewModel.saveGalreNix() }.isSuccess)
        val busy = synchronized(backend.store.lock) { backend.store.userByUuid(backend.userUuid("alice@acme.test"))!!.callHandling!!.getAsJsonObject("new_when_busy") }
        // The stored busy case names the picked sound by its uuid.
        assertEquals(sound.uuid, busy.get("sound_uuid").asString)
    }
}
