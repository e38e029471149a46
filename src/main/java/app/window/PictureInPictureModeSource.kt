/*
 * Registers and unregisters picture-in-picture change callbacks; its PictureInPictureModeInfo is
 * the aliased AndroidX type, not this package's class.
 */
package app.window

import androidx.core.app.PictureInPictureModeChangedInfo as PictureInPictureModeInfo
import androidx.core.util.Consumer as Callback

interface PictureInPictureModeSource {
    fun addOnPictureInPictureModeChangedListener(listener: Callback<PictureInPictureModeInfo>)
    fun removeOnPictureInPictureModeChangedListener(listener: Callback<PictureInPictureModeInfo>)
}
