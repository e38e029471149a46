package com.beldavio.android_app.ui.recents

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.runtime.MutableState
import androidx.navigation.NavController
import mailbox.MailboxUserDetails

/**
 * The voicemail overview's list: one card per mailbox, which opens the mailbox's messages.
 */
class MailboxListContent(
    private val mailboxes: MutableState<List<MailboxUserDetails>>,
    private val navController: NavController,
) : (LazyListScope) -> Unit {
    override fun invoke(lazyListScope: LazyListScope) {
        lazyListScope.items(mailboxes.value) { mailbox ->
            MailboxCard(mailbox, RecentItemVoicemailOpener(navController, mailbox))
        }
    }
}
