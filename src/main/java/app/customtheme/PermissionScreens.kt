package app.customtheme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.CircularProgressIndicator
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.Dialog
import androidx.compose.ui.window.DialogProperties

/**
 * Lays out a centered column with an optional label above a progress indicator.
 *
 * @param modifier the modifier applied to the outer box
 * @param label optionally the text shown above the progress indicator
 */
@Composable
fun PermissionLayout(
    modifier: Modifier = Modifier,
    label: String? = null
) {
    Box(modifier = modifier) {
        Column(
            Modifier.align(Alignment.Center),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Without a label, only the progress indicator is shown.
            if (label != null)
                Text(
                    label,
                    Modifier.padding(bottom = 8.dp),
                    MaterialTheme.colors.onSurface,
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.body1
                )
            CircularProgressIndicator(Modifier.align(Alignment.CenterHorizontally), strokeWidth = 5.dp)
        }
    }
}

/**
 * Shows [PermissionLayout] on a surface.
 *
 * @param modifier the modifier applied to the layout
 * @param label optionally the text shown above the progress indicator
 */
@Composable
fun PermissionCard(
    modifier: Modifier = Modifier,
    label: String? = null
) {
    // LabeledContent adds fillMaxSize to modifier, so the layout fills the surface.
    Surface(content = LabeledContent(modifier, label))
}

/**
 * Shows [PermissionLayout] in a dialog that ignores dismiss requests.
 */
@Composable
fun PermissionPreview(permission: String? = null) {
    // EmptyAction handles dismiss requests, so back presses and outside taps leave the dialog
    // open. Turning off the platform default width lets the padded content set the dialog's size.
    Dialog(EmptyAction, DialogProperties(usePlatformDefaultWidth = false)) {
        PermissionLayout(
            Modifier
                .background(MaterialTheme.colors.surface.copy(alpha = 0.9f), RoundedCornerShape(6.dp))
                .padding(24.dp),
            permission
        )
    }
}

/**
 * A stateless singleton, so every dialog shares one instance.
 */
private object EmptyAction : () -> Unit {
    override fun invoke() {}
}
