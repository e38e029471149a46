package app.customtheme

import androidx.compose.runtime.Composable

/**
 * Guard content that shows [text] in a message dialog.
 */
fun PermissionGuardContent(
    text: String
): @Composable GuardedState.() -> Unit = {
    PermissionMessageDialog(text, PermissionDenyAction(this))
}
