/*
 * A Robolectric test that signs a second account in through ActivationRepository and hosts
 * ChatOverviewFragment in HostActivity. HostActivity injects a ChatsViewModelFactory and the
 * preferences taken from its companion fields. The test fires ClickDispatcher kind 3 and waits for
 * the "account_select" dialog. It reads the dialog's row titles, taps dave's row, and then checks
 * the stored active user uuid and that the dialog is gone.
 */
package app.accounts

import activation.coroutines.ActivationRepository
import android.app.Application
import android.os.Bundle
import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.view.children
import app.chat2.JsonCodec
import app.chat4.ChatHostFragment
import app.chat4.ChatsViewModelFactory
import app.click.ClickDispatcher
import app.department.DepartmentRepository
import app.request.EmailPasswordRequest
import app.settings.SettingsTestAccount
import base.BaseFragment
import com.beldavio.android_app.R
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.ui.chat.ChatOverviewFragment
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector_Factory
import dagger.android.HasAndroidInjector
import javax.inject.Provider
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The chat overview's account picker (ClickDispatcher kind 3) with alice and dave signed in on this device. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AccountSelectTest {
    /**
     * This fixture supplies the app, database, backend and repositories, and is closed after each
     * test.
     */
    private val account = SettingsTestAccount()

    /** Stands for MainActivity: the overview and its pages get what AppComponentImpl's injectors give them. */
    class HostActivity : AppCompatActivity(), HasAndroidInjector {
        override fun onCreate(savedInstanceState: Bundle?) {
            // setTheme has to run before super.onCreate for the AppCompat views to inflate with
            // this theme.
            setTheme(R.style.AppTheme_NoActionBar)
            super.onCreate(savedInstanceState)
        }

        // Each fragment that asks the activity for an injector is sent to inject().
        override fun androidInjector() = AndroidInjector<Any> { inject(it) }

        // Fields are set by fragment type; any other fragment gets no fields from this.
        private fun inject(fragment: Any) {
            when (fragment) {
                is ChatOverviewFragment -> { fragment.viewModelFactory = factory; fragment.preferences = test.preferences }
                is ChatHostFragment -> fragment.viewModelFactory = factory
            }
            // A child page's injector factory loops back into inject(), so pages are filled the
            // same way as the overview.
            val pages = Provider<AndroidInjector.Factory<*>> { AndroidInjector.Factory<Any> { AndroidInjector<Any> { inject(it) } } }
            // Each BaseFragment gets a dispatching injector whose map holds only ChatHostFragment.
            if (fragment is BaseFragment) fragment.androidInjector =
                DispatchingAndroidInjector_Factory.newInstance(mapOf(ChatHostFragment::class.java to pages), emptyMap())
        }

        // These are static because Robolectric creates the activity itself. The test must set both
        // before buildActivity, or reading a lateinit throws.
        companion object {
            lateinit var test: SettingsTestAccount
            lateinit var factory: ChatsViewModelFactory
        }
    }

    /**
     * This closes the fixture after each test.
     */
    @After
    fun stop() = account.close()

    @Test
    fun pickingAnotherAccountMakesItTheActiveAccount() {
        // dave of another company signs in on the same device: alice stays the active account.
        runBlocking {
            // This throws, and so fails the test, if dave's sign-in is refused.
            with(account) { ActivationRepository(app, preferences, api, db.getUserDao()) }
                .fetchContacts(EmailPasswordRequest("dave@globex.test", "dave-pass")).getOrThrow()
        }
        HostActivity.test = account
        // The factory is built from the fixture's repositories and the shared JsonCodec gson.
        HostActivity.factory = ChatsViewModelFactory(account.app, account.preferencesRepository, account.chats, account.chatService,
            account.contacts, DepartmentRepository(account.db.getDepartmentDao()), account.users, account.preferences, JsonCodec.gson)
        // setup() takes the activity through create, start and resume, so fragments can be
        // attached.
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        val overview = ChatOverviewFragment()
        // commitNow attaches the fragment synchronously, so requireView works on the next line.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, overview).commitNow()

        // This simulates a tap that goes through ClickDispatcher with kind 3.
        ClickDispatcher(3, overview).onClick(overview.requireView())
        // The dialog's view appears asynchronously, so the test waits on the main thread until it
        // exists.
        awaitMain { overview.childFragmentManager.findFragmentByTag("account_select")?.view != null }
        val rows = overview.childFragmentManager.findFragmentByTag("account_select")!!.requireView()
            .findViewById<LinearLayout>(R.id.layout_options)!!.children.toList()
        // A row may hold its title under either id. A row with neither id fails the test through
        // !!.
        val titles = rows.map { (it.findViewById<TextView>(R.id.text_title) ?: it.findViewById<TextView>(R.id.title))!!.text.toString() }
        // The titles are compared as a set because the order of the accounts is not checked; only
        // "Other" has to come last.
        assertEquals(setOf("Alice Archer", "Dave Dunn", "Other"), titles.toSet())
        assertEquals("Other", titles.last())

        rows[titles.indexOf("Dave Dunn")].performClick()
        // Idling the main looper runs the work posted by the tap before the assertions.
        shadowOf(Looper.getMainLooper()).idle()

        // The stored active user is now dave, under the uuid the server gives for his e-mail and
        // the second argument.
        assertEquals(account.backend.userUuid("dave@globex.test", "GLBX77"), account.preferences.getUserUuid())
        // Picking an account removes the dialog from the child fragment manager.
        assertEquals(null, overview.childFragmentManager.findFragmentByTag("account_select"))
    }
}
