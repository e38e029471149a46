/*
 * Opens the voicemail screen for one recent entry when invoked as a no-argument function, passing
 * the entry's name, number and stringified id as navigation arguments.
 */
package com.beldavio.android_app.ui.recents

import androidx.navigation.NavController
import com.beldavio.android_app.R
import mailbox.MailboxUserDetails

class RecentItemVoicemailOpener(
    private val navController: NavController,
    private val recentItem: MailboxUserDetails,
) : () -> Unit {
    override fun invoke() {
        val arguments = VoicemailFragment.Companion.createArguments(
            recentItem.name,
            recentItem.number,
            recentItem.id.toString()
        )
        navController.navigate(R.id.action_recent_to_voicemail, arguments)
    }
}
