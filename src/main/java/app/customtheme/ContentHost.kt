/*
 * Keeps composable content and, when invoked, renders it inside CustomTheme.
 */
package app.customtheme

import androidx.compose.runtime.Composable

class ContentHost(
    private val content: @Composable () -> Unit,
) {
    @Composable
    operator fun invoke() = CustomTheme { content() }
}
