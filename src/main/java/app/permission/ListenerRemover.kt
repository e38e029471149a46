package app.permission

import androidx.compose.runtime.DisposableEffectResult
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

/** Disposer that removes the listener from the registry on disposal. */
class ListenerRemover(
  private val registry: Lifecycle,
  private val listener: LifecycleEventObserver
) : DisposableEffectResult {

  /**
   * Holds the exact listener instance, so disposal passes the same object back to the registry.
   */
  override fun dispose() {
    registry.removeObserver(listener)
  }
}
