package app.permission

import p2.E_2
import p2.w_2
import s0.T_2

/** Disposer that removes the listener from the registry on disposal. */
class ListenerRemover(
  private val registry: w_2,
  private val listener: E_2
) : T_2 {

  /**
   * Holds the exact listener instance, so disposal passes the same object back to the registry.
   */
  override fun dispose() {
    registry.c(listener)
  }
}
