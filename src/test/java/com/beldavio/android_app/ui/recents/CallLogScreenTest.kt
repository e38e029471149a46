/*
 * Checks that the call log screen of nav_main lists the device's call log and calls back from it,
 * under Robolectric. DeviceCallLog is registered under CallLog.AUTHORITY and answers queries with
 * the cursor held in its companion. The test fills that cursor with one missed call, then opens
 * the graph at callKeyPadFragment inside HostActivity. It waits for the first row, checks the
 * shown name, clicks the row's call button and looks for a CallService intent among the started
 * services.
 */
package com.beldavio.android_app.ui.recents

import android.Manifest
import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.Cursor
import android.database.MatrixCursor
import android.net.Uri
import android.os.Bundle
import android.provider.CallLog
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.test.core.app.ApplicationProvider
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.data.awaitMain
import com.beldavio.android_app.data.printUncaughtExceptions
import com.beldavio.android_app.data.showNavHost
import com.google.firebase.FirebaseApp
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The call log screen of nav_main: it lists the device's call log by name, and a row's call button calls the row's number. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CallLogScreenTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()

    class HostActivity : FragmentActivity() {
        override fun onCreate(savedInstanceState: Bundle?) {
            // The theme is set before super.onCreate, so the views inflated later resolve the app
            // theme's attributes.
            setTheme(R.style.AppTheme)
            super.onCreate(savedInstanceState)
        }
    }

    /** The device's call log provider, holding [calls]. */
    class DeviceCallLog : ContentProvider() {
        override fun onCreate() = true
        /**
         * Every query gets the same cursor whatever its uri, projection, selection or order, and
         * gets null if none was set.
         */
        override fun query(uri: Uri, projection: Array<out String>?, selection: String?, args: Array<out String>?, order: String?): Cursor? = calls
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, selection: String?, args: Array<out String>?) = 0
        override fun update(uri: Uri, values: ContentValues?, selection: String?, args: Array<out String>?) = 0

        companion object {
            /**
             * Kept in the companion because Robolectric, not the test, creates the provider
             * instance, and that instance reads the cursor from here.
             */
            var calls: Cursor? = null
        }
    }

    @Test
    fun listsTheDeviceCallsAndCallsBack() {
        printUncaughtExceptions()
        FirebaseApp.initializeApp(app)
        // READ_CALL_LOG lets the screen read the log, and RECORD_AUDIO is granted for the call the
        // click starts.
        shadowOf(app).grantPermissions(Manifest.permission.READ_CALL_LOG, Manifest.permission.RECORD_AUDIO)
        val calls = MatrixCursor(arrayOf(CallLog.Calls.NUMBER, CallLog.Calls.CACHED_NAME, CallLog.Calls.CACHED_FORMATTED_NUMBER,
            CallLog.Calls.TYPE, CallLog.Calls.DATE, CallLog.Calls.CACHED_NUMBER_TYPE, CallLog.Calls.CACHED_PHOTO_URI))
        // The row gives the number, the cached name, no formatted number, the missed type, a date
        // 120_000 ms (two minutes) ago, a cached number type and no photo.
        calls.addRow(arrayOf("0123456789", "Erin Evans", null, CallLog.Calls.MISSED_TYPE, System.currentTimeMillis() - 120_000, 2, null))
        DeviceCallLog.calls = calls
        // Registered before the screen opens, so the screen's query reaches this provider.
        Robolectric.setupContentProvider(DeviceCallLog::class.java, CallLog.AUTHORITY)

        val host = showNavHost(Robolectric.buildActivity(HostActivity::class.java).setup().get(), R.navigation.nav_main, R.id.callKeyPadFragment)
        val list = host.childFragmentManager.primaryNavigationFragment!!.requireView().findViewById<RecyclerView>(R.id.callsLogRecyclerView)!!
        awaitMain { list.findViewHolderForAdapterPosition(0) != null }

        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertEquals("Erin Evans", row.findViewById<TextView>(R.id.name)!!.text.toString())
        row.findViewById<android.view.View>(R.id.callButton)!!.performClick()
        // There is no waiting here, so the intent must already be recorded when performClick
        // returns, or first throws.
        val started = generateSequence { shadowOf(app).nextStartedService }.first { it.component?.className == CallService::class.java.name }
        assertEquals("0123456789", started.getStringExtra(CallService.EXTRA_HANDLE))
    }
}
