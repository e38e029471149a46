package app.permission

import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import androidx.activity.result.ActivityResultLauncher
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.structuralEqualityPolicy
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat

/**
 * Holds the [PermissionStatus] of a single permission and launches the request for it.
 */
class PermissionState(
  private val permission: String,
  private val context: Context,
  private val activity: Activity
) : PermissionController {

  /**
   * State that holds the current [PermissionStatus].
   * Refreshed by [StatusUpdater] after each permission request; read via [status].
   */
  val statusState = mutableStateOf(computeStatus(), structuralEqualityPolicy())

  /**
   * Launcher set by [PermissionEffect] and cleared by [LauncherDisposer].
   * Null while no effect holds it.
   */
  var launcher: ActivityResultLauncher<String>? = null

  override fun launch() {
    // Only works while a PermissionEffect has installed a launcher. Outside that window this
    // throws IllegalStateException rather than dropping the request.
    val launcher = launcher
      ?: throw IllegalStateException("ActivityResultLauncher cannot be null")
    launcher.launch(permission)
  }

  /**
   * Only PERMISSION_GRANTED counts as granted. Any other result becomes Denied, carrying the
   * rationale flag read from the activity.
   */
  fun computeStatus(): PermissionStatus {
    val granted =
      ContextCompat.checkSelfPermission(context, permission) == PackageManager.PERMISSION_GRANTED
    return if (granted) {
      PermissionStatus.Granted
    } else {
      PermissionStatus.Denied(
        shouldShowRationale = ActivityCompat.shouldShowRequestPermissionRationale(activity, permission)
      )
    }
  }

  /**
   * Reads the held state, not the system, so it changes only when StatusUpdater writes
   * statusState.
   */
  override val status: PermissionStatus
    get() = statusState.value
}
