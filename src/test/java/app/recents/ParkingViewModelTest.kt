package app.recents

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.calls.CallApiHolder
import app.data.users.ShortCodesRepository
import app.data.users2.UserProfile
import android.view.View
import android.widget.FrameLayout
import app.resource.ResourceStatus
import com.beldavio.android_app.ui.short_codes.ShortCodesAdapter
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The parking screen's view model after signing in against the replacement server: when first opened it lists
 * the tenant's slots, each slot the presence reports coming through with its short code; the tenant's short codes
 * name their features (the parking ones their slot, whose ids the screen asks for once they are fetched).
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ParkingViewModelTest {
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open("other-uuid")

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun listsTheTenantsParkingSlotsWhenFirstOpened() = runBlocking {
        val account = TestAccount(ApplicationProvider.getApplicationContext(), backend, db)
        // The presence socket stays closed; the statuses are set below as its notify_user_status handler publishes them.
        val presence = account.presence

        val viewModel = ParkingViewModel(CallApiHolder(account.api), account.users, presence)
        presence.presenceManager.mutableStatuses.value =
            listOf("1@parking", "2@parking", "3@parking").associateWith { UserProfile(it, "open") }

        // AppPreferences shares the slot ids on the main looper, which this thread runs by hand.
        val listed = async(Dispatchers.IO) { withTimeout(30_000) { viewModel.parkingSlots.first { it.isNotEmpty() } } }
        awaitMain { listed.isCompleted }
        assertEquals(listOf("*801", "*802", "*803"), listed.await().map { it.shortCode })
        assertEquals(setOf("1@parking", "2@parking", "3@parking"), presence.presenceManager.getWatchedUsers())
    }

    @Test
    fun theShortCodesNameTheirFeaturesAndTheParkingSlots() = runBlocking {
        val account = TestAccount(ApplicationProvider.getApplicationContext(), backend, db)
        val codes = ShortCodesRepository(db.getShortCodeDao(), account.api, account.users).getUserShortCodesFlow(account.alice)
            .first { it.status != ResourceStatus.LOADING }.data!!

        val adapter = ShortCodesAdapter(account.app, object : ShortCodesAdapter.ShortCodeClickListener {
            override fun onShortCodeClick(view: View, shortCode: String) {}
        }).apply { shortCodes = codes }
        val descriptions = codes.indices.map { i ->
            adapter.onCreateViewHolder(FrameLayout(account.app), 0).also { adapter.onBindViewHolder(it, i) }.binding.description.text.toString()
        }
        assertEquals(listOf("Toggle recording", "Play sound Welcome", "Retrieve parked call from slot 1"), descriptions.take(3))
        assertEquals("1,2,3", account.preferences.prefs.getString("slot_ids", null))
    }
}
