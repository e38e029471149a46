/*
 * Renders the R.string.main resource as plain Text, the same resource SupportTextLambda shows.
 */
package app.contacts2

import com.beldavio.android_app.R
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object TitleTextLambda {
    @Composable
    operator fun invoke() {
        Text(text = stringResource(id = R.string.main))
    }
}
