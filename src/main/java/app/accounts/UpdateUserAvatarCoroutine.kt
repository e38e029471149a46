package app.accounts

import android.graphics.Bitmap
import android.util.Base64
import android.util.Log
import app.chat2.Logger2
import app.data.users2.SharedFile
import java.io.ByteArrayOutputStream

/**
 * Updates the avatar image of the user with [userUuid] to the provided [bitmap], sent as
 * Base64-encoded JPEG. The bitmap is recycled once the update is done.
 */
suspend fun updateUserAvatarCoroutine(bitmap: Bitmap, viewModel: AccountViewModel, userUuid: String) {
    // Quality 100 is the JPEG maximum. The bytes are sent as Base64 with NO_WRAP, so the string
    // has no line breaks.
    val outputStream = ByteArrayOutputStream()
    val compressed = bitmap.compress(
        Bitmap.CompressFormat.JPEG,
        100,
        outputStream
    )

    // On compression failure nothing is sent to the repository.
    if (!compressed) {
        Logger2.log(Log.DEBUG, "AccountViewModel", "updateUserAvatar(): Bitmap compression failed")
        return
    }

    val imageData = Base64.encodeToString(outputStream.toByteArray(), Base64.NO_WRAP)

    viewModel.userRepository.updateAvatar(userUuid, SharedFile(imageData))
    // Recycled only after updateAvatar returns, so the bitmap must not be used afterwards.
    bitmap.recycle()
}
