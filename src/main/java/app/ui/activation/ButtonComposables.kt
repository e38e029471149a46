/*
 * Holds fixed composable labels, each a Text read from a string resource; the two RowScope lambdas
 * fit a Button's content slot.
 */
package app.ui.activation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

/** The labels of the activation screens' buttons and dialog title. */
object ButtonComposables {
    val primaryButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.yes)) }

    val textButtonLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }

    /**
     * This one has no RowScope receiver, so it suits slots such as a dialog title.
     */
    val screenTextLabel: @Composable () -> Unit = { Text(stringResource(R.string.userportal_confirm)) }
}
