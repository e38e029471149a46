/*
 * Renders the R.string.personal resource as plain Material Text, with the default style and no
 * modifier.
 */
package app.contacts2

import com.beldavio.android_app.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object LabelTextLambda {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(id = R.string.personal))
    }
}
