/*
 * Lays out one contact's details as a scrolling column and draws the busy dialog on top of it.
 * Apart from the scroll position, the only state it keeps is the number row tapped last.
 * Everything else comes from state and the two flags. Each action goes out through a callback, so
 * the caller decides what a call, a chat or the watch toggle does.
 */
package contactui

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.AlertDialog
import androidx.compose.material.Checkbox
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import app.chat2.AvatarHelper
import app.chat.contact.AvatarState
import app.avatar.StatusAvatar
import app.contacts.ContactSortKey
import app.contacts2.ContactUiModel
import app.data.users2.VisibilityState
import com.beldavio.android_app.R

/**
 * The contact screen's body: the contact's avatar, name and company, its call and chat buttons, its
 * numbers (a tap calls, the message action opens a conversation), e-mail addresses and departments,
 * and the busy dialog ([isBusy]) that offers to call anyway or to be told when the contact is
 * available ([isSaving]: the contact is the one watched). Only a chat user has a presence: a number row
 * of any other contact calls at once, and call anyway calls the number row tapped (else the call button's).
 */
@Composable
fun IconActionButton(
    state: ContactUiModel,
    onChat: () -> Unit,
    onMessage: () -> Unit,
    onDepartmentClick: (String) -> Unit,
    onNumberCall: (String, VisibilityState?) -> Unit,
    onContactMethodClick: (ContactSortKey) -> Unit,
    onEmailClick: (String) -> Unit,
    isBusy: Boolean,
    onDismissBusy: () -> Unit,
    onCallNumber: () -> Unit,
    onToggleCurrentUser: () -> Unit,
    isSaving: Boolean,
) {
    // With no contact nothing is drawn, not even the busy dialog.
    val contact = state.contact ?: return
    val context = LocalContext.current
    // A row tap sets this, the Call button clears it, and the dialog's call anyway button reads it
    // to choose between onNumberCall and onCallNumber.
    var tappedNumber by remember { mutableStateOf<String?>(null) }
    Column(
        modifier = Modifier.fillMaxWidth().verticalScroll(rememberScrollState()).padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // A contact without a label gets an avatar without a tooltip.
        val tooltip = contact.label?.let { context.getString(R.string.presence_indicator_tooltip, it) }
        StatusAvatar(
            AvatarState(tooltip, AvatarHelper.initials(contact.name), Color(AvatarHelper.hueColor(contact.name).toULong()), listOf()),
            96.dp,
            visibilityState = contact.presence,
        )
        Text(contact.displayName, fontSize = 24.sp, modifier = Modifier.padding(top = 12.dp))
        contact.companyName?.let { Text(it) }
        Row(horizontalArrangement = Arrangement.spacedBy(16.dp), modifier = Modifier.padding(vertical = 12.dp)) {
            if (contact.getDisplayNumber() != null) {
                // Clearing tappedNumber here makes a later call anyway go through onCallNumber
                // rather than redial a row tapped earlier; this button calls onChat.
                TextButton(onClick = { tappedNumber = null; onChat() }) { Text(stringResource(R.string.call)) }
            }
            // Shown for a chat user or for any contact with a number to display; a contact with
            // neither gets an empty button row.
            if (contact.chatUserId != null || contact.getDisplayNumber() != null) {
                TextButton(onClick = onMessage) { Text(stringResource(R.string.chat)) }
            }
        }
        contact.numbers.forEach { number ->
            Row(
                modifier = Modifier.fillMaxWidth().clickable {
                    // Set before the callback so that, if isBusy then turns true, call anyway
                    // redials this number.
                    tappedNumber = number.number
                    // Presence is sent only for a chat user; any other contact passes null even if
                    // presenceStatus holds a value.
                    onNumberCall(number.number, contact.presenceStatus.takeIf { contact.chatUserId != null })
                }.padding(vertical = 8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                // The weight gives the number text all the width left over, which keeps the
                // trailing chat button at the row's end.
                Column(modifier = Modifier.weight(1f)) {
                    Text(number.number)
                    number.photoUri?.let { Text(it, fontSize = 12.sp) }
                }
                TextButton(onClick = { onContactMethodClick(number) }) { Text(stringResource(R.string.chat)) }
            }
        }
        // A null emails list draws no rows; each entry's number field holds the text shown and
        // passed to onEmailClick.
        contact.emails.orEmpty().forEach { email ->
            Text(email.number, modifier = Modifier.fillMaxWidth().clickable { onEmailClick(email.number) }.padding(vertical = 8.dp))
        }
        // A tap reports the department's uuid, not its name.
        state.departments.forEach { department ->
            Text(department.name, modifier = Modifier.fillMaxWidth().clickable { onDepartmentClick(department.uuid) }.padding(vertical = 8.dp))
        }
    }
    if (isBusy) {
        // With a tapped row, call anyway redials that number with null presence, the same as a
        // non-chat contact's row, and then closes the dialog; with no row tapped it calls
        // onCallNumber.
        AlertDialog(
            onDismissRequest = onDismissBusy,
            title = { Text(stringResource(R.string.contact_busy, contact.displayName)) },
            text = {
                Row(modifier = Modifier.clickable(onClick = onToggleCurrentUser), verticalAlignment = Alignment.CenterVertically) {
                    // The tick comes only from isSaving and the new value is ignored, so the box
                    // and its row both just call onToggleCurrentUser, and the caller must flip
                    // isSaving for the tick to change.
                    Checkbox(checked = isSaving, onCheckedChange = { onToggleCurrentUser() })
                    Text(stringResource(R.string.contact_busy_notify))
                }
            },
            confirmButton = { TextButton(onClick = { tappedNumber?.let { onNumberCall(it, null); onDismissBusy() } ?: onCallNumber() }) { Text(stringResource(R.string.contact_busy_call)) } },
            dismissButton = { TextButton(onClick = onDismissBusy) { Text(stringResource(R.string.cancel)) } },
        )
    }
}
