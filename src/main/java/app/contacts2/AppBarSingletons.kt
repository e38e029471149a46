/*
 * Holds one shared app-bar row-content lambda, which renders nothing.
 */
package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

internal object AppBarSingletons
{
  val simpleAppBar: @Composable RowScope.() -> Unit = {
  }

}
