/*
 * Top-bar back button that pops the navigation back stack. The content alpha is re-provided with
 * its current value, so the icon keeps the surrounding alpha; the icon has no content description.
 */
package app.contacts2

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.navigation.NavController

@Composable
fun TenantProviderContent(
    host: NavController,
) {
    CompositionLocalProvider(
        LocalContentAlpha provides
                LocalContentAlpha.current
    ) {
        IconButton(
            onClick = {
                host.popBackStack()
            }
        ) {
            Icon(imageVector = Icons.Default.ArrowBack, contentDescription = null)
        }
    }
}
