/*
 * Draws the password visibility icon from the shared state: an open eye while it is true and a
 * crossed-out eye while it is false, cross-fading between them on each change. The icon has no
 * content description.
 */
package app.ui.activation

import androidx.compose.animation.Crossfade
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Visibility
import androidx.compose.material.icons.filled.VisibilityOff
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState

@Composable
fun PasswordVisibilityIcon(
    passwordVisible: MutableState<Boolean>
) {
    Crossfade(
        targetState = passwordVisible.value,
        label = "hidePassword"
    ) { visible ->
        Icon(
            imageVector = Icons.Filled.Visibility.takeIf { _ ->
                visible
            } ?: Icons.Filled.VisibilityOff,
            contentDescription = null
        )
    }
}
