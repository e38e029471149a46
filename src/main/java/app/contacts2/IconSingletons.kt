/*
 * Holds two reusable icon composables, each built once with the object: the Material filled Edit
 * icon and the image returned by AppIcons.icon().
 */
package app.contacts2

import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Edit
import androidx.compose.runtime.Composable
import h6.AppIcons

internal object IconSingletons
{
  val editIcon: @Composable () -> Unit = {
      Icon(Icons.Filled.Edit, "")
  }


  val icon: @Composable () -> Unit = {
      Icon(AppIcons.icon(), "")
  }
}
