package app.customtheme

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.provider.Settings

/** The settings button of InfoDialog: opens the app's page in the system settings, then closes the dialog. */
class SettingsLauncher(
    private val context: Context,
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        context.startActivity(
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        )
        onDismiss()
    }
}
