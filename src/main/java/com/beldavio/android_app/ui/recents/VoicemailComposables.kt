/*
 * Compose UI for the voicemail list. MailboxCard draws one mailbox row with its name, an optional
 * unread count and a trailing icon. VoicemailScreen shows a loading indicator, an empty message or
 * a scrolling list, depending on the view model's mailboxes and isLoading values. Its top-bar back
 * action pops the NavController's back stack.
 */
package com.beldavio.android_app.ui.recents

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Icon
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import com.beldavio.android_app.R
import app.customtheme.AppTopBar
import androidx.compose.ui.text.font.FontWeight
import components.LoadingIndicator
import mailbox.MailboxUserDetails as Mailbox
import app.recents.VoicemailViewModel

@Composable
fun MailboxCard(
    mailbox: Mailbox,
    onClick: () -> Unit = {}
) {
    // The whole row is the click target, and it is at least 60dp tall so short names still give a
    // usable touch area.
    Row(
        modifier = Modifier
            .clickable(enabled = true) { onClick() }
            .defaultMinSize(minHeight = 60.dp)
            .fillMaxWidth()
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Weight 1f lets the name take all width left over after the count badge and the icon.
        Text(
            text = mailbox.name,
            modifier = Modifier.weight(1f),
            color = MaterialTheme.colors.onSurface,
            style = MaterialTheme.typography.body1
        )
        // The count badge is drawn only for a positive messageCount, so a mailbox with 0 messages
        // shows just its name and the icon.
        if (mailbox.messageCount > 0) {
            Text(
                text = "${mailbox.messageCount}",
                modifier = Modifier
                    .background(colorResource(2131100493), RoundedCornerShape(100))
                    .padding(2.dp)
                    .defaultMinSize(minWidth = 16.dp),
                color = MaterialTheme.colors.onPrimary,
                fontSize = 10.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center,
                style = MaterialTheme.typography.body1
            )
        }
        Icon(
            painter = painterResource(2131231028),
            contentDescription = "",
            tint = colorResource(2131099821)
        )
    }
}

@Composable
fun VoicemailScreen(
    viewModel: VoicemailViewModel,
    navController: NavController
) {
    // The list is read through `.value` below, so the screen decides between the empty and list
    // layouts from its current contents.
    val mailboxes = viewModel.mailboxes

    Scaffold(
        topBar = {
            AppTopBar(
                stringResource(R.string.action_voicemail),
                { navController.popBackStack() },
            )
        }
    ) { padding ->
        if (mailboxes.value.isEmpty()) {
            Column(
                modifier = Modifier
                    .background(colorResource(2131099648), RectangleShape)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Comparing with true makes a null loading value count as not loading, so the
                // empty message shows instead.
                if (viewModel.isLoading.value == true) {
                    LoadingIndicator()
                } else {
                    Text(text = stringResource(R.string.no_contacts))
                }
            }
        } else {
            // Row content comes from MailboxListContent, which receives the NavController so rows
            // can navigate.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .background(colorResource(2131099648), RectangleShape)
                    .padding(horizontal = 0.dp, vertical = 0.dp),
                content = MailboxListContent(mailboxes, navController)
            )
        }
    }
}
