package app.callerid

import com.beldavio.android_app.R
import w3.i_2

/**
 * Zero-argument callback; the resource id is fixed, so each target needs its own class.
 */
internal class ShowMessageAction(
  private val navigator: i_2
) : (
) -> Unit {

  override fun invoke() {
    navigator.l(
      R.id.messagingFragment,
      null
    )
  }
}
