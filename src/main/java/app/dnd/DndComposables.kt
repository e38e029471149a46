/*
 * Holds the custom aux-code dialog's labels as top-level composable lambdas, each reading its
 * string resource, so UserAuxInputDialog can pass them straight into slot parameters.
 */
package app.dnd

import com.beldavio.android_app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

val headerTextLambda: @Composable () -> Unit = {
    Text(text = stringResource(id = R.string.enter_custom_aux_code))
}
val textButtonLabelLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(id = R.string.cancel))
}
val buttonLabelLambda: @Composable RowScope.() -> Unit = {
    Text(stringResource(id = R.string.ok))
}
