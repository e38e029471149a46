/*
 * Wraps a column-scoped composable lambda together with an integer flags value. Invoking the
 * wrapper renders the lambda inside a Column that centres it both vertically and horizontally.
 */
package app.call

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

class ComposableContent(
    val content: (@Composable ColumnScope.() -> Unit),
    val flags: Int,
) {
    /**
     * Being an operator invoke, a holder can emit this content by calling the instance like a
     * composable function.
     */
    @Composable
    operator fun invoke() {
        Column(
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally,
        ) {
            content()
        }
    }
}
