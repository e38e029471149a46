/*
 * Hosts the chat navigation graph in a single-fragment activity and plays a slide-out animation
 * when the activity closes.
 */
package com.beldavio.android_app.ui.chat.messages

import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.activities.SingleFragmentActivity
import com.beldavio.android_app.R

/**
 * Full-screen host for the chat messages navigation graph.
 */
class ChatViewActivity : SingleFragmentActivity() {

    /**
     * The intent extras become the graph's start destination arguments. The non-null assertion
     * throws if the activity was started without extras.
     */
    override fun createFragment(): Fragment {
        return NavHostFragment.create(
                R.navigation.nav_chats,
                intent.extras!!)
    }

    override fun onPause() {
        super.onPause()
        // Only when the activity is closing, not when it is merely paused behind another screen.
        if (isFinishing) {
            // Transition animation when closing
            overridePendingTransition(R.anim.still, R.anim.slide_out_right)
        }
    }

}
