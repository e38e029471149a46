/*
 * Builds a timestamped JPEG file in the external cache directory, turns it into a FileProvider
 * content URI, records that URI on the fragment and hands it to the fragment's picture-taking
 * launcher, so the camera writes its photo into that file.
 */
package app.chat4

import android.net.Uri
import androidx.core.content.FileProvider
import com.beldavio.android_app.ui.chat.ChatOptionsFragment
import java.io.File
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/** Launches the camera intent, pre-creating the output file URI. */
class CameraPhotoLauncher(
    private val fragment: ChatOptionsFragment,
) : () -> Unit {
    override fun invoke() {
        val photoFile = File(
            fragment.requireContext().externalCacheDir,
            "IMG_${SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(Date())}.jpg",
        )
        val uri: Uri = FileProvider.getUriForFile(
            fragment.requireContext(),
            "app.whynow.pulsehd.fileprovider",
            photoFile,
        )
        // Stored before launching, so the fragment already holds the target URI while the camera
        // writes the picture.
        fragment.captureUri = uri
        fragment.takePictureLauncher.launch(uri)
    }
}
