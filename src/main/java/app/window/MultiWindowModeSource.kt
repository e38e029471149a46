/*
 * Lets callers register and unregister callbacks for multi-window mode changes, using AndroidX
 * types under local aliases.
 */
package app.window

import androidx.core.app.MultiWindowModeChangedInfo as MultiWindowModeInfo
import androidx.core.util.Consumer as Callback

interface MultiWindowModeSource {
    fun addOnMultiWindowModeChangedListener(listener: Callback<MultiWindowModeInfo>)
    fun removeOnMultiWindowModeChangedListener(listener: Callback<MultiWindowModeInfo>)
}
