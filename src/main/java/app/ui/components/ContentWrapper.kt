package app.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Lays a screen's block (the linked devices' error row) across the full width, in place of the list it stands for. */
@Composable
fun ContentWrapper(content: @Composable () -> Unit) {
    Box(modifier = Modifier.fillMaxWidth()) { content() }
}
