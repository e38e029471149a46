/*
 * Reads the image at a content URI and uploads it as the channel avatar through the view model,
 * then reflects the outcome on the options screen. UpdateAvatarJob is a suspend function object
 * whose invoke runs updateAvatar. Reading happens on the IO dispatcher, and a read failure shows a
 * snackbar and returns before any upload. Screen updates wait in withStarted until the fragment's
 * lifecycle is at least STARTED.
 */
package app.chat4

import android.net.Uri
import android.view.View
import androidx.lifecycle.withStarted
import app.images.requestManager
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.chat.ChatOptionsFragment
import com.beldavio.android_app.utils.FileUtils
import java.io.IOException
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

private suspend fun ChatOptionsFragment.updateAvatar(uri: Uri) {
    // Load the image bytes on the IO dispatcher
    val imageBytes = try {
        // readAvatarBytes throws IOException when openInputStream returns null, so that case also
        // lands in the catch below.
        withContext(Dispatchers.IO) { readAvatarBytes(uri) }
    } catch (e: Exception) {
        withStarted {
            val errorText =
                if (e is FileUtils.FileTooLargeException) {
                    R.string.avatar_file_too_large
                } else {
                    R.string.error_loading_selected_avatar
                }
            Snackbar.make(binding!!.root, errorText, Snackbar.LENGTH_SHORT).show()
        }
        return
    }

    val success = viewModel.updateChannelAvatar(imageBytes)
    withStarted {
        if (success.isSuccess) {
            // The bytes just sent are shown directly, so the new avatar appears without fetching
            // it again; INVISIBLE keeps the initials' layout space.
            requestManager.asDrawable().load(imageBytes).into(binding!!.avatarImage)
            binding!!.avatarImage.visibility = View.VISIBLE
            binding!!.initialsText.visibility = View.INVISIBLE

            val message = getString(R.string.chat_updated)
            Snackbar.make(binding!!.root, message, Snackbar.LENGTH_SHORT).show()
        } else {
            val message = getString(R.string.chat_failed_to_update)
            Snackbar.make(binding!!.root, message, Snackbar.LENGTH_SHORT).show()
        }
    }
}

@Throws(Exception::class)
private fun ChatOptionsFragment.readAvatarBytes(uri: Uri) =
    requireContext().contentResolver.openInputStream(uri)?.use { input ->
        FileUtils.readStreamToBytes(input)
    } ?: throw IOException("Failed to open input stream")

/** Reads the picked or captured image at [uri] and sends it as the chat's avatar (launched by the options screen). */
class UpdateAvatarJob(
    private val fragment: ChatOptionsFragment,
    private val uri: Uri,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) = fragment.updateAvatar(uri)
}
