/*
 * Each label reads its string resource when it composes, not when the object is created, so the
 * text follows the configuration in effect.
 */
package app.customtheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

/** The fixed labels and titles of the permission dialogs (DialogsKt), one instance each. */
object ComposableSingletons {
    /**
     * The RowScope receiver lets these labels fill the content slot of Material buttons.
     */
    val alertButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.ok)) }
    val textButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
    val infoDialogTitle: @Composable () -> Unit = { Text(stringResource(R.string.permission_denied)) }
    val permissionDialogTitle: @Composable () -> Unit = { Text(stringResource(R.string.permission_required)) }
}
