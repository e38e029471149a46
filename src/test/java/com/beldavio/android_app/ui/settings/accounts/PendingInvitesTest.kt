package com.beldavio.android_app.ui.settings.accounts

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.FragmentActivity
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import app.settings.SettingsTestAccount
import app.settings.SettingsViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.data.TestDatabase
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog
import stubs.backend.BackendServer

/** The pending invites screen (PendingInvitesFragment in nav_graph_accounts) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingInvitesTest {
    private val backend = BackendServer().start(0)
    private val db = TestDatabase.open()

    class HostActivity : FragmentActivity(), HasAndroidInjector {
        lateinit var factory: SettingsViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        override fun androidInjector() = AndroidInjector<Any> { (it as? PendingInvitesFragment)?.viewModelFactory = factory }
    }

    private val uncaughtHandler = Thread.getDefaultUncaughtExceptionHandler()
    private val account = run {
        // As in SettingsScreensTest: Firebase Sessions fails on a background thread once an activity runs.
        Thread.setDefaultUncaughtExceptionHandler { thread, e -> System.err.println("Uncaught on ${thread.name}: $e") }
        SettingsTestAccount(ApplicationProvider.getApplicationContext(), backend, db)
    }
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { factory = account.factory }

    @After
    fun stop() {
        Thread.setDefaultUncaughtExceptionHandler(uncaughtHandler)
        backend.shutdown()
        TestDatabase.close(db)
    }

    @Test
    fun acceptingAPendingInviteReachesTheServer() {
        val host = NavHostFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, host).commitNow()
        host.navController.setGraph(host.navController.navInflater.inflate(R.navigation.nav_graph_accounts)
            .apply { setStartDestination(R.id.pendingInvitesFragment) }, null)
        shadowOf(Looper.getMainLooper()).idle()
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.list)!!
        SettingsTestAccount.awaitMain { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.email_text)!!.text.contains("Globex"))

        row.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        val accepted = { synchronized(backend.store.lock) { backend.store.invites.single().accepted } }
        SettingsTestAccount.awaitMain(accepted)
        assertTrue(accepted())
    }
}
