package app.contacts2

import android.app.Application
import androidx.core.os.bundleOf
import androidx.test.core.app.ApplicationProvider
import androidx.work.Configuration
import androidx.work.WorkManager
import app.data.users.ShortCodesRepository
import app.department.DepartmentRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.ui.contacts.TenantFragment
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The tenant screen (nav_main tenant_destination, as the contact list's tenant rows open it) shows a
 * tenant linked to the signed-in user's, with its users as the server lists them (fetched when the screen opens).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TenantScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun theTenantScreenShowsTheLinkedTenantAndItsUsers() {
        val account = TestAccount(app, backend, db)
        if (!WorkManager.isInitialized()) WorkManager.initialize(app, Configuration.Builder().build())
        val factory = with(account) {
            ContactsViewModelFactory(app, preferences, preferencesRepository, users, contacts, phoneBooks, chats,
                ShortCodesRepository(db.getShortCodeDao(), api, users), callRepository, presence, settings, DepartmentRepository(db.getDepartmentDao()))
        }
        // The tenants as the session's sync stores them.
        runBlocking { account.contacts.fetchTenants(account.alice) }
        val globex = backend.store.tenants.values.first { it.name == "Globex" }.uuid
        val host = showNavMain(R.id.tenant_destination, bundleOf("com.beldavio.extra.TENANT_ID" to globex), factory)
        val view = host.childFragmentManager.primaryNavigationFragment!!.requireView()
        val shown = { composeNodes(view).flatMap { nodeTexts(it) } }
        // The name and the member count show; the member rows, like the department's, do not show
        // under Robolectric yet (see the README), so the users are read from the screen's model.
        awaitMainUntil { shown().containsAll(listOf("Globex", "1")) }
        assertTrue(shown().toString(), shown().containsAll(listOf("Globex", "1")))
        val fragment = host.childFragmentManager.primaryNavigationFragment as TenantFragment
        val users = runBlocking { fragment.viewModel.tenantUiModel.first { it.members.isNotEmpty() } }.members
        assertEquals(listOf("Dave Dunn (201)"), users.map { "${it.client.name} (${it.client.extension})" })
    }
}
