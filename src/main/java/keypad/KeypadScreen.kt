/*
 * Lays out the keypad as one bottom-aligned column: optional prompt rows, an optional short code
 * button, the number display, the dial pad, and a row with call and delete. Every edit goes
 * through the view model's dialedNumberState, whose text and selection the pad and the delete
 * button both read and rewrite. The call button checks the microphone permission at click time and
 * either runs DismissMenuAction or asks through requestAudioPermission.
 */
package keypad

import android.Manifest
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.FloatingActionButton
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Backspace
import androidx.compose.material.icons.filled.Call
import androidx.compose.material.icons.filled.Tag
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.navigation.NavController
import app.chat2.PermissionUtils
import com.beldavio.android_app.R
import ui.keypad.DialpadKeypad
import ui.keypad.DismissMenuAction
import ui.keypad.KeypadViewModel
import ui.keypad.OpenPlayStoreAction

/**
 * The key pad: the number being dialled, the dial pad, delete and call. Above them the update prompt
 * (when the server forces a newer version), the notifications prompt (while notifications are not
 * allowed) and, with showSearch, the short code picker, whose pick KeypadFragment puts in front of
 * the number.
 */
@Composable
fun KeypadScreen(
    keypadViewModel: KeypadViewModel,
    navController: NavController,
    requestNotificationsPermission: () -> Unit,
    requestAudioPermission: () -> Unit,
    showSearch: Boolean,
) {
    // Taken once per composition and used by the update prompt's action and by the call button's
    // permission check.
    val context = LocalContext.current
    // One state shared by the display, the pad and delete, so every edit is seen by all three.
    val number = keypadViewModel.dialedNumberState
    // Remembered across recompositions, and handed to DismissMenuAction together with the view
    // model when call is pressed.
    val showMenu = remember { mutableStateOf(false) }
    // Arrangement.Bottom stacks the rows against the lower edge, so the optional prompts appear
    // directly above the number instead of at the top.
    Column(
        modifier = Modifier.fillMaxSize().padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
        verticalArrangement = Arrangement.Bottom,
    ) {
        // The update row is composed only while dialPadFocus is true, and a change of that value
        // adds or removes the row on the next recomposition.
        if (keypadViewModel.dialPadFocus.value) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.keypad_update_required), Modifier.weight(1f))
                TextButton(onClick = OpenPlayStoreAction(context)) { Text(stringResource(R.string.keypad_update_action)) }
            }
        }
        // Shown only when hasPermission compares equal to false, so no other value of the state
        // brings up the notifications row.
        if (keypadViewModel.notificationsPermissionState.value.hasPermission == false) {
            Row(verticalAlignment = Alignment.CenterVertically) {
                Text(stringResource(R.string.notifications_permission_rationale), Modifier.weight(1f))
                TextButton(onClick = requestNotificationsPermission) { Text(stringResource(R.string.action_continue)) }
            }
        }
        if (showSearch) {
            Row(Modifier.fillMaxWidth(), horizontalArrangement = Arrangement.End) {
                // Navigates to the short code selector destination through the given
                // NavController; this button exists only when showSearch is true.
                IconButton(onClick = { navController.navigate(R.id.shortcode_selector) }) {
                    Icon(Icons.Filled.Tag, stringResource(R.string.short_codes))
                }
            }
        }
        // Only the text is drawn, not the selection, and maxLines 1 keeps a long number to a
        // single line.
        Text(
            text = number.value.text,
            modifier = Modifier.fillMaxWidth().padding(vertical = 24.dp),
            fontSize = 32.sp,
            maxLines = 1,
            textAlign = TextAlign.Center,
        )
        // For example, with text 123, selection 1 to 2 and digit 9, replaceRange gives 193 and the
        // cursor moves to 2. With a collapsed cursor at 3 the digit is appended and the cursor
        // moves to 4.
        DialpadKeypad(
            onDigitClick = { digit ->
                // The digit replaces the selection, and the cursor follows it.
                val value = number.value
                val start = value.selection.min
                val text = value.text.replaceRange(start, value.selection.max, digit)
                number.value = TextFieldValue(text, TextRange(start + digit.length))
            },
            // The enabled pad draws its digits white, on the dark call background.
            modifier = Modifier.background(colorResource(R.color.background_call), RoundedCornerShape(16.dp)).padding(vertical = 8.dp),
            enabled = true,
        )
        // Holds the call button and the delete button, spread evenly across the full width.
        Row(
            modifier = Modifier.fillMaxWidth().padding(top = 16.dp),
            horizontalArrangement = Arrangement.SpaceEvenly,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // The permission is read at each click, so a grant made meanwhile takes effect on the
            // next press without recomposition.
            FloatingActionButton(onClick = {
                // Calls need the microphone; without it the request comes first. With an empty
                // number the view model recalls the last number dialled.
                if (PermissionUtils.hasPermissions(context, Manifest.permission.RECORD_AUDIO)) {
                    DismissMenuAction(keypadViewModel, showMenu).invoke()
                } else {
                    requestAudioPermission()
                }
            }) {
                Icon(Icons.Filled.Call, stringResource(R.string.call))
            }
            // For example, with 123 and the cursor at 3, start becomes 2, removeRange leaves 12
            // and the cursor stays at 2. At cursor 0, maxOf keeps start at 0 and the text is
            // unchanged.
            IconButton(onClick = {
                // Deletes the selection, or the character before the cursor.
                val value = number.value
                val start = if (value.selection.collapsed) maxOf(0, value.selection.min - 1) else value.selection.min
                number.value = TextFieldValue(value.text.removeRange(start, value.selection.max), TextRange(start))
            }) {
                // With a null content description, the delete icon carries no spoken label.
                Icon(Icons.AutoMirrored.Filled.Backspace, null)
            }
        }
    }
}
