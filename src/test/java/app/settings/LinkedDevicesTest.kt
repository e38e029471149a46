/*
 * Links a desktop device through LinkDeviceViewModel with a code taken from the BackendServer,
 * then lists and disconnects it through LinkedDevicesViewModel. Each step is checked in the server
 * store by serverDevices and in uiState by awaitMain. LinkRoute is shown in a ComposeView, and the
 * device icons are read from their content descriptions in the semantics tree.
 */
package app.settings

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import app.compose.setAppContent
import app.contacts2.composeNodes
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * Linked devices against the replacement server: a desktop app is linked by its QR code
 * (LinkDeviceViewModel, as LinkedDevicesFragment drives it), listed and disconnected again
 * (LinkedDevicesViewModel, as LinkDeviceFragment's LinkRoute drives it); the list draws the desktop as a desktop.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LinkedDevicesTest {
    private val account = SettingsTestAccount()
    private val backend = account.backend
    private val db = account.db
    private val alice = account.alice
    private val collector = account.collector

    @After
    fun stop() = account.close()

    /**
     * Reads under the store's lock, since the server changes the device list from its own threads.
     */
    private fun serverDevices() = synchronized(backend.store.lock) {
        backend.store.devicesOf(backend.store.userByUuid(alice)!!).map { it.uuid }
    }

    @Test
    fun scannedCodeLinksTheDesktopAndTheListDisconnectsIt() {
        val link = account.factory.create(LinkDeviceViewModel::class.java)
        // The scanned payload is a JSON object whose code field carries a fresh link code from the
        // server.
        link.linkDevice("{\"code\":\"${backend.createDeviceLinkCode()}\"}")
        // Waits until the link leaves Pending; only Ready counts as linked.
        awaitMain { link.uiState.value.error !is ConnectStatus.Pending }
        assertTrue(link.uiState.value.error is ConnectStatus.Ready)
        // Two devices: the current phone and the newly linked desktop.
        assertEquals(2, serverDevices().size)

        val list = account.factory.create(LinkedDevicesViewModel::class.java)
        collector.launch { list.uiState.collect {} }
        // Requested after the collector starts, so the loaded list reaches uiState.value.
        list.requestLinkedDevices()
        awaitMain { list.uiState.value.linkedDevices.size == 2 }
        // The desktop is the one entry that is not the current device.
        val desktop = list.uiState.value.linkedDevices.single { !it.isCurrentDevice }
        // A real activity hosts the ComposeView so LinkRoute composes and its semantics nodes
        // exist.
        val screen = Robolectric.buildActivity(ComponentActivity::class.java).setup()
        val view = ComposeView(screen.get()).apply { setAppContent { LinkRoute(list) } }
        screen.get().setContentView(view)
        // Gathers every content description in the composed tree, one flat list of strings.
        val pictures = { composeNodes(view).mapNotNull { it.config.getOrNull(SemanticsProperties.ContentDescription) }.flatten() }
        // "Phone" showing up means the list has been drawn; the desktop assertion prints all
        // descriptions if it fails.
        awaitMain { "Phone" in pictures() }
        assertTrue(pictures().toString(), "Desktop" in pictures())
        list.disconnectDevice(desktop)
        // Waits for the server first, then for the view model's list to shrink to the current
        // device alone.
        awaitMain { desktop.uuid !in serverDevices() }
        assertEquals(1, serverDevices().size)
        awaitMain { list.uiState.value.linkedDevices.size == 1 }
        assertTrue(list.uiState.value.linkedDevices.single().isCurrentDevice)
    }
}
