/*
 * Holds three icon placeholder lambdas, and the first two draw ContentUtils.icon() with the
 * default tint and an empty content description.
 */
package app.recents

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object CallLogComposables {
  val placeholderContent = @Composable {
    Icon(imageVector = ContentUtils.icon(), contentDescription = "")
  }

  val placeholderContentAlt = @Composable {
    Icon(imageVector = ContentUtils.icon(), contentDescription = "")
  }

  val placeholderContentOther = @Composable {
    // Color.Unspecified turns off tinting, so the vector keeps its own colours.
    Icon(imageVector = com.google.gson.internal.r_2.a(), contentDescription = "", tint = Color.Unspecified)
  }
}
