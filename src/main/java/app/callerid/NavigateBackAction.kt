/*
 * A no-argument callable that pops the NavController back stack when invoked.
 */
package app.callerid

import androidx.navigation.NavController as i_2

internal class NavigateBackAction(
  private val navigator: i_2
) : (
) -> Unit {

  override fun invoke() {
    navigator.popBackStack()
  }
}
