package app.window

import app.util.Callback

/**
 * Registers callbacks that receive a MultiWindowModeInfo whenever multi-window mode changes.
 */
interface MultiWindowModeSource {
    fun addOnMultiWindowModeChangedListener(listener: Callback<MultiWindowModeInfo>)
    fun removeOnMultiWindowModeChangedListener(listener: Callback<MultiWindowModeInfo>)
}
