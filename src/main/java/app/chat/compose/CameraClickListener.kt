/*
 * Handles the chat input's camera request. PermissionUtils asks for the camera permission through
 * the fragment's launcher, with a denial message, and is given the capture steps to run. Those
 * steps create an empty, timestamped JPEG in the app's external pictures directory and turn it
 * into a URI. The URI is stored on the fragment, and the take-picture launcher is started so the
 * camera writes into that file.
 */
package app.chat.compose

import android.Manifest
import android.net.Uri
import android.os.Build
import android.os.Environment
import androidx.core.content.FileProvider
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.messages.ChatViewFragment
import com.beldavio.android_app.widgets.ChatMessageInput
import java.io.File
import java.io.IOException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import app.chat2.PermissionUtils

class CameraClickListener(val fragment: ChatViewFragment) :
    ChatMessageInput.CameraListener {
    override fun onCameraRequested() {

        PermissionUtils.requestPermissionFromFragment(
            fragment,
            fragment.requestCameraPermissionLauncher,
            Manifest.permission.CAMERA,
            fragment.getString(R.string.permission_camera_denied_error)
        ) {
            fragment.context?.let {  context ->
                val timeStamp: String = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())
                val imageFileName = "IMG_${timeStamp}_"
                // If there is no external files directory, or the temp file can't be created, the
                // request ends with no message.
                val storageDir: File = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES) ?: return@let
                val tmpFile = try {
                    File.createTempFile(imageFileName, ".jpg", storageDir)
                } catch (e: IOException) {
                    return@let
                }
                val uri: Uri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    FileProvider.getUriForFile(context, "app.whynow.pulsehd.fileprovider", tmpFile)
                } else {
                    Uri.fromFile(tmpFile)
                }
                // The URI is saved before the launch so the fragment can find the photo when the
                // capture returns.
                fragment.pendingCameraUri = uri
                fragment.takePictureLauncher.launch(uri)
            }
        }
    }
}
