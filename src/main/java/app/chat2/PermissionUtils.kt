/*
 * Checks runtime permissions through ContextCompat and asks for missing ones. Every has-helper
 * funnels into hasPermissions, which needs all listed permissions granted. The notification check
 * passes automatically below Android 13, and the Bluetooth permission name is picked once from the
 * SDK level. The two request helpers call onGranted at once when the permission is held. Otherwise
 * they optionally show a rationale dialog and then launch the caller's ActivityResultLauncher,
 * whose result handling stays with the caller. The activity variant can also stop early after an
 * earlier denial.
 */
package app.chat2

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.provider.Settings
import androidx.activity.result.ActivityResultLauncher
import androidx.core.content.ContextCompat.checkSelfPermission
import androidx.fragment.app.Fragment
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.beldavio.android_app.R
import pub.devrel.easypermissions.EasyPermissions

/**
 * Permission checks and requests; callers use it as PermissionUtils.hasPermissions(...) and Java as
 * PermissionUtils.BLUETOOTH_PERMISSION.
 */
object PermissionUtils {

    @JvmField
    val BLUETOOTH_PERMISSION: String = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
        Manifest.permission.BLUETOOTH_CONNECT
    } else {
        Manifest.permission.BLUETOOTH
    }

    fun hasRecordAudioPermission(context: Context): Boolean {
        return hasPermissions(context, Manifest.permission.RECORD_AUDIO)
    }

    /** Taking or placing a call needs the microphone. */
    fun hasCallPermissions(context: Context): Boolean {
        return hasRecordAudioPermission(context)
    }

    fun hasNotificationPermission(context: Context): Boolean {
        // Runtime check only required on Android 13 and above
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            return hasPermissions(context, Manifest.permission.POST_NOTIFICATIONS)
        }
        return true
    }

    /**
     * Stops at the first permission that is not granted. With no permissions passed, the loop
     * never runs and the result is true.
     */
    fun hasPermissions(context: Context, vararg permissions: String): Boolean {
        for (permission in permissions) {
            if (checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED) {
                return false
            }
        }
        return true
    }

    /** The same check for callers that hand the permissions over as an array. */
    @JvmName("hasPermissionsInArray")
    fun hasPermissions(context: Context, permissions: Array<String>): Boolean = hasPermissions(context, *permissions)

    /** BLUETOOTH_PERMISSION, as the call audio code names it. */
    val bluetoothPermission: String
        get() = BLUETOOTH_PERMISSION

    /**
     * Single-permission form of hasPermissions.
     */
    fun hasPermission(context: Context, permission: String): Boolean {
        return hasPermissions(context, permission)
    }

    fun hasContactsPermission(context: Context): Boolean {
        return hasPermissions(context, Manifest.permission.READ_CONTACTS)
    }

    /**
     * Opens the system details screen for this package. FLAG_ACTIVITY_NEW_TASK lets a non-Activity
     * context start it.
     */
    fun openAppSettings(context: Context) {
        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS)
        val uri: Uri = Uri.fromParts("package", context.getPackageName(), null)
        intent.setData(uri)
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }

    /**
     * The skipHelperCheck flag bypasses the EasyPermissions denial check, for example to retry
     * after the user has seen settings.
     */
    fun Activity.requestPermissionFromActivity(
        requestPermissionLauncher: ActivityResultLauncher<String>,
        permission: String,
        rationale: String?,
        skipHelperCheck: Boolean,
        onGranted: () -> Unit
    ) {
        // Stop when the permission has already been denied
        if (!skipHelperCheck && EasyPermissions.somePermissionDenied(this, permission)) {
            // The caller gets neither onGranted nor a launcher result in this case.
            return
        }

        if (hasPermissions(this, permission)) {
            onGranted()
        } else {
            // The dialog appears only when rationale text is given and the system says a rationale
            // is due. Proceed launches the request, and Cancel only dismisses, with no callback.
            if (rationale != null && shouldShowRequestPermissionRationale(permission)) {
                MaterialAlertDialogBuilder(this).setTitle(R.string.permissions_request_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.btn_proceed) { _, _ -> requestPermissionLauncher.launch(permission) }
                    .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }.show()
            } else {
                requestPermissionLauncher.launch(permission)
            }
        }
    }

    /**
     * Unlike the activity variant, this one has no denial pre-check, so it always reaches either
     * onGranted or a request path.
     */
    fun requestPermissionFromFragment(
        fragment: Fragment,
        requestPermissionLauncher: ActivityResultLauncher<String>,
        permission: String,
        rationale: String?,
        onGranted: () -> Unit
    ) {
        // requireContext throws IllegalStateException if the fragment is not attached.
        val context = fragment.requireContext()

        if (hasPermissions(context, permission)) {
            onGranted()
        } else {
            if (rationale != null && fragment.shouldShowRequestPermissionRationale(permission)) {
                MaterialAlertDialogBuilder(context).setTitle(R.string.permissions_request_title)
                    .setMessage(rationale)
                    .setPositiveButton(R.string.btn_proceed) { _, _ -> requestPermissionLauncher.launch(permission) }
                    .setNegativeButton(R.string.action_cancel) { dialog, _ -> dialog.dismiss() }.show()
            } else {
                requestPermissionLauncher.launch(permission)
            }
        }
    }
}
