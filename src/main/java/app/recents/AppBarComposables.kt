/*
 * Holds reusable Compose content lambdas for a call list: two full-width 40dp header rows with the
 * list-header background colour and a white label, differing only in their string resource, plus
 * an empty app bar slot. The header lambdas take a LazyItemScope receiver, so they are meant to be
 * passed as item content of a lazy list.
 */
package app.recents

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.R

object AppBarComposables {
  /**
   * The Row centres the label vertically inside the fixed 40dp height, and the label is inset 10dp
   * on each side.
   */
  val sectionHeaderContent: @Composable LazyItemScope.() -> Unit = {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(40.dp)
        .background(colorResource(R.color.list_header_background), RectangleShape),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(stringResource(R.string.common_items), Modifier.padding(horizontal = 10.dp), color = Color.White)
    }
  }
  val sectionHeaderContentAlt: @Composable LazyItemScope.() -> Unit = {
    Row(
      modifier = Modifier
        .fillMaxWidth()
        .height(40.dp)
        .background(colorResource(R.color.list_header_background), RectangleShape),
      verticalAlignment = Alignment.CenterVertically,
    ) {
      Text(stringResource(R.string.call_log_list_header_today), Modifier.padding(horizontal = 10.dp), color = Color.White)
    }
  }

  /**
   * The empty body means the app bar row renders nothing.
   */
  val appBarContent: @Composable RowScope.() -> Unit = { }
}
