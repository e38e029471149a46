/*
 * Composable that draws the icon from D_2.d(), described to accessibility services by the loading
 * string resource.
 */
package app.chat.compose

import S0.D_2
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

internal object ScreenContentLambda {
    @Composable
    operator fun invoke() {
        Icon(D_2.d(), contentDescription = stringResource(R.string.loading))
    }
}
