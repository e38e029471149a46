/*
 * Shows a modal panel with a spinner that never stops beside a message, and the user cannot close
 * it; the panel stays on screen for as long as the caller keeps composing it.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/** A dialog that cannot be dismissed, with a spinner and message, while an action runs. */
@Composable
fun LoadingDialog(message: String) {
    // The dismiss callback does nothing and both flags are off, so back presses and taps outside
    // the dialog are ignored.
    Dialog(
        onDismissRequest = {},
        properties = DialogProperties(dismissOnBackPress = false, dismissOnClickOutside = false),
    ) {
        // The background comes before the padding, so the 8dp rounded surface covers the 24dp
        // inset around the spinner and text.
        Row(
            modifier = Modifier
                .background(MaterialTheme.colors.surface, RoundedCornerShape(8.dp))
                .padding(24.dp),
            verticalAlignment = Alignment.CenterVertically,
        ) {
            CircularProgressIndicator()
            Text(text = message, modifier = Modifier.padding(start = 16.dp))
        }
    }
}
