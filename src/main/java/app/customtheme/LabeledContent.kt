package app.customtheme

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/**
 * Content of [PermissionCard]: the layout filling the available space.
 */
fun LabeledContent(
    modifier: Modifier,
    label: String?
): @Composable () -> Unit = {
    PermissionLayout(modifier.fillMaxSize(), label)
}
