/*
 * Single-fragment activity that hosts the meet_management navigation graph and locks small screens
 * to portrait.
 */
package com.beldavio.android_app.ui.meet.manage

import app.activities.SingleFragmentActivity
import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import com.beldavio.android_app.R

class MeetManagementActivity : SingleFragmentActivity() {

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // For example, a smallest width of 411dp forces user-portrait, while 600dp leaves the
        // orientation as declared; this runs after super.onCreate.
        if (resources.configuration.smallestScreenWidthDp < 500) {
            // Lock orientation to portrait on small screens
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        }
    }

    override fun createFragment(): Fragment {
        // NavHostFragment starts the graph with no start arguments.
        return NavHostFragment.create(R.navigation.meet_management, null)
    }
}
