package app.permission

import androidx.compose.runtime.DisposableEffectResult

/**
 * Disposer returned by [PermissionEffect].
 * Clears [PermissionState.launcher] when the effect is disposed.
 */
class LauncherDisposer(
  private val myPermissionState: PermissionState
) : DisposableEffectResult {
  /**
   * After this, launch() throws until an effect installs a launcher again.
   */
  override fun dispose() {
    myPermissionState.launcher = null
  }
}
