package app.click

import android.media.AudioFocusRequest

/**
 * Call audio focus may be granted late: a delayed grant arrives through the focus listener.
 */
object AudioFocusBuilderHelper {
    fun configure(builder: AudioFocusRequest.Builder): AudioFocusRequest.Builder =
        builder.setAcceptsDelayedFocusGain(true)
}
