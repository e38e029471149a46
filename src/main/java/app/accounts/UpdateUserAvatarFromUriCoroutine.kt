package app.accounts

import android.net.Uri
import android.util.Base64
import android.util.Log
import app.chat2.Logger2
import app.data.users2.SharedFile
import com.beldavio.android_app.utils.FileUtils

/**
 * Updates the avatar image of the user with [userUuid] to the image found at the provided [uri].
 * Failures while opening or reading the image are logged and end the update.
 */
suspend fun updateUserAvatarFromUriCoroutine(viewModel: AccountViewModel, uri: Uri, userUuid: String) {
    val app = viewModel.application

    val imageData = try {
        // openInputStream may return null. use closes the stream on every path, including the
        // early return.
        app.contentResolver.openInputStream(uri).use { inputStream ->
            if (inputStream == null) {
                Logger2.log(Log.DEBUG, "AccountViewModel", "updateUserAvatar(): Failed to open input stream")
                // Non-local return from the inline use block exits the whole function without
                // updating.
                return
            }
            Base64.encodeToString(FileUtils.readStreamToBytes(inputStream), Base64.NO_WRAP)
        }
    } catch (e: Exception) {
        Logger2.log(Log.DEBUG, "AccountViewModel", "updateUserAvatar(): $e")
        return
    }

    viewModel.userRepository.updateAvatar(userUuid, SharedFile(imageData))
}
