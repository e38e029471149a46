/*
 * Wraps a click callback in a Compose icon button showing the filled back arrow; the callback runs
 * on each tap, and the icon has no content description.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

class ButtonContentLambda(val content: () -> Unit) {
    @Composable
    fun Content() {
        IconButton(onClick = content) {
            Icon(Icons.Filled.ArrowBack, contentDescription = null)
        }
    }
}
