/*
 * Wraps a callback in a Compose icon button with a check mark; when enabled is false, the button
 * is shown disabled and ignores taps.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Check
import androidx.compose.runtime.Composable

class SwitchButtonContentLambda(val content: () -> Unit, val enabled: Boolean) {
    @Composable
    fun Content() {
        IconButton(onClick = content, enabled = enabled) {
            Icon(Icons.Filled.Check, contentDescription = null)
        }
    }
}
