package app.permission

import s0.T_2
import s0.U_2

/**
 * Installs the launcher on [PermissionState] for the lifetime of a DisposableEffect;
 * the returned [LauncherDisposer] clears it again.
 */
class PermissionEffect(
  private val myPermissionState: PermissionState,
  private val me: d.k_2<String, Boolean>
) : (U_2) -> T_2 {
  /**
   * Each effect start overwrites any previous launcher, and the returned disposer clears it on
   * exit.
   */
  override fun invoke(effect: U_2): T_2 {
    myPermissionState.launcher = me
    return LauncherDisposer(myPermissionState)
  }
}
