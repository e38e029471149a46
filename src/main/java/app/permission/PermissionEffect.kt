package app.permission

import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope

/**
 * Installs the launcher on [PermissionState] for the lifetime of a DisposableEffect;
 * the returned [LauncherDisposer] clears it again.
 */
class PermissionEffect(
  private val myPermissionState: PermissionState,
  private val me: ManagedActivityResultLauncher<String, Boolean>
) : (DisposableEffectScope) -> DisposableEffectResult {
  /**
   * Each effect start overwrites any previous launcher, and the returned disposer clears it on
   * exit.
   */
  override fun invoke(effect: DisposableEffectScope): DisposableEffectResult {
    myPermissionState.launcher = me
    return LauncherDisposer(myPermissionState)
  }
}
