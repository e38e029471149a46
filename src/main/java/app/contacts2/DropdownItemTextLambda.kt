/*
 * Renders the add_to_google_contacts string resource as Text. As a RowScope extension, it must be
 * invoked with a row receiver.
 */
package app.contacts2

import com.beldavio.android_app.R
import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

object DropdownItemTextLambda {
    @Composable
    operator fun RowScope.invoke() {
        Text(text = stringResource(id = R.string.add_to_google_contacts))
    }
}
