/*
 * Robolectric tests that host NewCallFragment in a bare FragmentActivity whose injector hands it a
 * CallsViewModelFactory built from a TestAccount over a local BackendServer and a test database.
 * Each test calls show() first, which builds the account, the activity, the factory and the
 * fragment in that order, then idles the main looper. Keys go in through NewCallDigitHandler and
 * NewCallPlusHandler. Results are read from the fragment's binding and from Robolectric's queue of
 * started services. After each test the server is shut down and the database closed.
 */
package com.beldavio.android_app.ui.call

import android.app.Application
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import androidx.test.core.app.ApplicationProvider
import app.calls.viewmodel.CallsViewModelFactory
import app.telvefen.data.TelveFenRepository
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.data.TestAccount
import com.beldavio.android_app.data.TestDatabase
import com.beldavio.android_app.data.awaitMain
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import stubs.backend.BackendServer

/**
 * The new call screen after signing in against the replacement server: typed digits list the
 * directory numbers holding them; a long press on 0 turns the 0 just typed into +, and the call
 * button calls the number entered.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewCallFragmentTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()

    /** Stands for NewCallActivity: the fragment gets the factory as NewCallFragmentMembersInjector gives it. */
    class HostActivity : FragmentActivity(), HasAndroidInjector {
        // Set by show() before the fragment is added, because the injector below reads it when the
        // fragment asks for injection.
        lateinit var factory: CallsViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        // Every object passed in is cast to NewCallFragment, so injecting anything else fails with
        // ClassCastException.
        override fun androidInjector() = AndroidInjector<Any> { (it as NewCallFragment).viewModelFactory = factory }
    }

    @After
    fun stop() {
        backend.shutdown()
        TestDatabase.close(db)
    }

    /** The new call screen for Alice, as NewCallActivity shows it. */
    private fun show(): Pair<HostActivity, NewCallFragment> {
        val account = TestAccount(app, backend, db)
        val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get()
        // Assigned after setup() but before the fragment transaction, so the factory is in place
        // by the time the fragment is injected.
        activity.factory = account.run { CallsViewModelFactory(app, callRepository, contacts, presence, TelveFenRepository(api), users) }
        // The "user" argument is alice's uuid as the server knows it.
        val fragment = NewCallFragment().apply { arguments = bundleOf("user" to backend.userUuid("alice@acme.test")) }
        // commitNow adds the fragment synchronously, so its binding exists once this returns.
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        // Runs the main-thread work that attaching and starting the fragment posted.
        shadowOf(Looper.getMainLooper()).idle()
        return activity to fragment
    }

    @Test
    fun typedDigitsListTheDirectoryNumbersHoldingThem() {
        val (_, fragment) = show()
        // A fresh handler per key; "1", "0", "2" build the query "102".
        listOf("1", "0", "2").forEach { NewCallDigitHandler(fragment)(it) }
        val numbers = fragment.binding.numberSearchList.adapter as PhoneNumberAdapter
        // The directory matches arrive asynchronously, so this waits for a non-empty list before
        // asserting.
        awaitMain { numbers.phoneNumbers.isNotEmpty() }
        assertEquals(listOf("102" to "Bob Baker"), numbers.phoneNumbers.map { it.number to it.contactName })
    }

    @Test
    fun aLongPressedZeroDialsPlusAndTheCallButtonCallsTheNumber() {
        val (activity, fragment) = show()
        // "0" shows "0", then the plus handler turns that 0 into "+", and 4, 4, 2, 0 follow,
        // giving "+4420".
        listOf("0", "+", "4", "4", "2", "0").forEach { key -> if (key == "+") NewCallPlusHandler(fragment)() else NewCallDigitHandler(fragment)(key) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("+4420", fragment.binding.numberDisplay.text.toString())

        fragment.binding.callFab.performClick()
        // Drains started services until one carries ACTION_OUTGOING_CALL; if the queue empties
        // first, first() throws NoSuchElementException.
        val call = generateSequence { shadowOf(activity).nextStartedService }.first { it.action == CallService.ACTION_OUTGOING_CALL }
        assertEquals("+4420", call.getStringExtra(CallService.EXTRA_HANDLE))
    }
}
