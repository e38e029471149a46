/*
 * Holds one stored composable lambda that fills a lazy-list item with a 90 dp empty spacer, so
 * every caller shares the same instance.
 */
package app.avatar

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

object ChatComposables {
    val chatItemLambda: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(90.dp)) }
}
