/*
 * Toggle button that flips the shared password-visibility state and shows the matching eye icon.
 */
package app.ui.activation

import androidx.compose.material.IconToggleButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
fun PasswordVisibilityToggle(
    passwordVisible: MutableState<Boolean>
) {
    // remember keeps one ToggleBooleanState for each state object across recompositions instead of
    // building a new one each time.
    IconToggleButton(
        passwordVisible.value,
        remember(passwordVisible) { ToggleBooleanState(passwordVisible) }
    ) {
        PasswordVisibilityIcon(
            passwordVisible
        )
    }
}
