/*
 * Renders the R.string.mobile resource as plain Material Text with the default style.
 */
package app.contacts2

import com.beldavio.android_app.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object HelperTextLambda {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(id = R.string.mobile))
    }
}
