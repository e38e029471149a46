/*
 * Picks one of three navigation graphs for the call screen from the launching intent's extras and
 * passes those extras on as the graph's start arguments. A call ID together with a CLI wins over a
 * room ID, which wins over a resumed "user" value. When none of these is present, the activity
 * logs an error and finishes. navController is assigned only in the three graph branches, so it
 * stays uninitialised after that early finish.
 */
package com.beldavio.android_app.ui.call

import android.annotation.SuppressLint
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.util.Log
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentContainerView
import androidx.navigation.NavController
import androidx.navigation.fragment.NavHostFragment
import app.ui.binding.NewCallBinding
import com.beldavio.android_app.R
import app.chat2.Logger2 as Logger

/**
 * The class that hosts the call fragment
 */
class NewCallActivity : AppCompatActivity() {
    /**
     * The nav controller for this activity
     */
    lateinit var navController: NavController

    override fun onBackPressed() {
        Logger.log(Log.DEBUG, "NewCallActivity", "onBackPressed()")
        super.onBackPressed()
    }

    @SuppressLint("SourceLockedOrientationActivity")
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Narrow devices are locked to user portrait: a 411dp phone is locked, while a 600dp
        // tablet keeps its default orientation.
        if (resources.configuration.smallestScreenWidthDp < 500)
            requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_USER_PORTRAIT
        val navHostContainer: View
        NewCallBinding.inflate(layoutInflater).apply {
            setContentView(root)
            // The container view is copied out of the apply block because the binding itself is
            // not kept.
            navHostContainer = this.navHostContainer
        }
        val resumed = intent.getStringExtra("user")
        val callId = intent.getStringExtra("com.beldavio.extra.CALL_ID")
        val callCli = intent.getStringExtra("com.beldavio.extra.CALL_CLI")
        val roomId = intent.getStringExtra("com.beldavio.extra.ROOM_ID")
        // Branch order sets precedence: an intent carrying a call ID, a CLI and a room ID gets the
        // CLI graph, and the room ID is ignored.
        when {
            callCli != null && callId != null -> {
                navController = (supportFragmentManager
                    .findFragmentById((navHostContainer as FragmentContainerView).id) as NavHostFragment)
                    .navController
                navController.setGraph(
                    navController.navInflater.inflate(R.navigation.new_call_with_cli_nav),
                    bundleOf(
                        "com.beldavio.extra.CALL_ID" to callId, "com.beldavio.extra.CALL_CLI" to callCli
                    )
                )
            }
            roomId != null -> {
                navController = (supportFragmentManager
                    .findFragmentById((navHostContainer as FragmentContainerView).id) as NavHostFragment)
                    .navController
                // The call ID may be null here, since this branch only checks the room ID.
                navController.setGraph(
                    navController.navInflater.inflate(R.navigation.new_call_in_room_nav),
                    bundleOf(
                        "com.beldavio.extra.ROOM_ID" to roomId,
                        "com.beldavio.extra.CALL_ID" to callId
                    )
                )
            }
            // Reached only when there is neither a call ID with a CLI nor a room ID.
            resumed == null -> {
                Logger.log(
                    Log.ERROR, "NewCallActivity",
                    "Launched with no userId in intent"
                )
                finish()
            }
            else -> {
                navController = (supportFragmentManager
                    .findFragmentById((navHostContainer as FragmentContainerView).id) as NavHostFragment)
                    .navController
                navController.setGraph(
                    navController.navInflater.inflate(R.navigation.resumed_call_nav),
                    bundleOf("user" to resumed)
                )
            }
        }
    }

    override fun onSupportNavigateUp() = run {
        Logger.log(Log.DEBUG, "NewCallActivity", "onSupportNavigateUp()")
        // popBackStack returns false when nothing is left to pop, and the default up handling then
        // runs.
        navController.popBackStack() || super.onSupportNavigateUp()
    }
}
