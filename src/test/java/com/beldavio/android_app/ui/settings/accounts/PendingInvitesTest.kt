/*
 * A Robolectric test shows the pending invites screen in its own HostActivity, whose injector
 * gives only PendingInvitesFragment the account's settings view model factory. It waits for the
 * list's single row, then checks that row's text and its hidden remove button. It taps the row and
 * idles the main looper so the dialog shows, confirms the dialog, and waits for the server's one
 * invite to be marked accepted.
 */
package com.beldavio.android_app.ui.settings.accounts

import android.app.Application
import android.content.DialogInterface
import android.os.Bundle
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import app.settings.SettingsTestAccount
import app.settings.SettingsViewModelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.showNavHost
import dagger.android.AndroidInjector
import dagger.android.HasAndroidInjector
import org.junit.After
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** The pending invites screen (PendingInvitesFragment in nav_graph_accounts) against the replacement server. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PendingInvitesTest {
    /**
     * A new account and server for each test, closed in stop.
     */
    private val account = SettingsTestAccount()
    private val backend = account.backend

    class HostActivity : FragmentActivity(), HasAndroidInjector {
        lateinit var factory: SettingsViewModelFactory

        override fun onCreate(savedInstanceState: Bundle?) {
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }

        /**
         * Any other object is ignored; factory must be set before the fragment is injected.
         */
        override fun androidInjector() = AndroidInjector<Any> { (it as? PendingInvitesFragment)?.viewModelFactory = factory }
    }

    /**
     * Built after account, since fields initialize in order, so factory is set before the screen
     * is shown.
     */
    private val activity = Robolectric.buildActivity(HostActivity::class.java).setup().get().apply { factory = account.factory }

    @After
    fun stop() = account.close()

    @Test
    fun acceptingAPendingInviteReachesTheServer() {
        val host = showNavHost(activity, R.navigation.nav_graph_accounts, R.id.pendingInvitesFragment)
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.list)!!
        // Waits until exactly one row is attached.
        awaitMain { list.childCount == 1 }
        val row = list.getChildAt(0)
        assertTrue(row.findViewById<TextView>(R.id.email_text)!!.text.contains("Globex"))
        // A pending invite's row keeps the remove_account view hidden.
        assertFalse(row.findViewById<View>(R.id.remove_account)!!.isVisible)

        row.performClick()
        // Runs the click's pending main-thread work so the dialog exists before it is fetched.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // single() throws unless the store holds exactly one invite; the flag is read under the
        // store's lock.
        val accepted = { synchronized(backend.store.lock) { backend.store.invites.single().accepted } }
        awaitMain(accepted)
        assertTrue(accepted())
    }
}
