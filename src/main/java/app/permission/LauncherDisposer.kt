package app.permission

import s0.T_2

/**
 * Disposer returned by [PermissionEffect].
 * Clears [PermissionState.launcher] when the effect is disposed.
 */
class LauncherDisposer(
  private val myPermissionState: PermissionState
) : T_2 {
  /**
   * After this, launch() throws until an effect installs a launcher again.
   */
  override fun dispose() {
    myPermissionState.launcher = null
  }
}
