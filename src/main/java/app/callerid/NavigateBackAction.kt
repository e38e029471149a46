package app.callerid

import w3.i_2

/**
 * Zero-argument callback, so it can be passed wherever a () -> Unit is expected.
 */
internal class NavigateBackAction(
  private val navigator: i_2
) : (
) -> Unit {

  override fun invoke() {
    navigator.n()
  }
}
