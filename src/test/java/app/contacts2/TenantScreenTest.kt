package app.contacts2

import androidx.core.os.bundleOf
import androidx.work.Configuration
import androidx.work.WorkManager
import app.data.users.ShortCodesRepository
import app.department.DepartmentRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The tenant screen (nav_main tenant_destination, as the contact list's tenant rows open it) shows a
 * tenant linked to the signed-in user's, with its users as the server lists them (fetched when the screen opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class TenantScreenTest {
    private val account = TestAccount()

    @After
    fun stop() = account.close()

    @Test
    fun theTenantScreenShowsTheLinkedTenantAndItsUsers() {
        if (!WorkManager.isInitialized()) WorkManager.initialize(account.app, Configuration.Builder().build())
        val factory = with(account) {
            ContactsViewModelFactory(app, preferences, preferencesRepository, users, contacts, phoneBooks, chats,
                ShortCodesRepository(db.getShortCodeDao(), api, users), callRepository, presence, settings, DepartmentRepository(db.getDepartmentDao()))
        }
        // The tenants as the session's sync stores them.
        runBlocking { account.contacts.fetchTenants(account.alice) }
        val globex = account.backend.store.tenants.values.first { it.name == "Globex" }.uuid
        val host = showNavMain(R.id.tenant_destination, bundleOf("com.beldavio.extra.TENANT_ID" to globex), factory)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val shown = { composeNodes(view).flatMap { nodeTexts(it) } }
        // The name, the member count and the member's row.
        awaitMain { shown().containsAll(listOf("Globex", "1", "Dave Dunn")) }
        assertTrue(shown().toString(), shown().containsAll(listOf("Globex", "1", "Dave Dunn")))
    }
}
