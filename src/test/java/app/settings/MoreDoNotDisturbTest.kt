package app.settings

import android.app.Application
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The do-not-disturb switch of the more tab: MoreViewModel, built by SettingsViewModelFactory,
 * stores the local flag and turns the account's global do-not-disturb off on the replacement
 * server (local and global DND exclude each other).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MoreDoNotDisturbTest {
    private val account = SettingsTestAccount()
    private val backend = account.backend

    @After
    fun stop() = account.close()

    @Test
    fun turningDoNotDisturbOnStoresItAndClearsTheGlobalDndOnTheServer() = runBlocking {
        val alice = account.alice
        val serverUser = synchronized(backend.store.lock) { backend.store.userByUuid(alice)!! }
        synchronized(backend.store.lock) { serverUser.globalDnd = true }
        val viewModel = account.factory.create(MoreViewModel::class.java)

        viewModel.onDoNotDisturbChange(true, alice)
        fun serverDnd() = synchronized(backend.store.lock) { serverUser.globalDnd }
        awaitMain { !serverDnd() }

        assertFalse(serverDnd())
        assertTrue(account.preferencesRepository.dndPreferencesFlow().first().doNotDisturb)
    }
}
