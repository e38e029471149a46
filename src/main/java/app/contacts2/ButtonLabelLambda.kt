/*
 * Renders the R.string.button resource as Text coloured with R.color.online, for use inside a row.
 */
package app.contacts2

import com.beldavio.android_app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource

object ButtonLabelLambda {
    /**
     * Declared as a RowScope extension operator, so it can only be invoked with a RowScope
     * receiver.
     */
    @Composable
    operator fun RowScope.invoke() {
        Text(
            text = stringResource(id = R.string.button),
            color = colorResource(id = R.color.online)
        )
    }
}
