package app.window

import app.util.Callback

/**
 * Registers callbacks that receive a PictureInPictureModeInfo whenever picture-in-picture mode
 * changes.
 */
interface PictureInPictureModeSource {
    fun addOnPictureInPictureModeChangedListener(listener: Callback<PictureInPictureModeInfo>)
    fun removeOnPictureInPictureModeChangedListener(listener: Callback<PictureInPictureModeInfo>)
}
