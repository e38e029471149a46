/*
 * A no-argument callable that navigates to the callerIdDialogFragment destination without any
 * arguments bundle.
 */
package app.callerid

import com.beldavio.android_app.R
import androidx.navigation.NavController as i_2

internal class ShowWarningAction(
  private val navigator: i_2
) : (
) -> Unit {

  override fun invoke() {
    navigator.navigate(
      R.id.callerIdDialogFragment,
      null
    )
  }
}
