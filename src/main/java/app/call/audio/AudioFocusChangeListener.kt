package app.call.audio

import android.media.AudioManager

/**
 * Gaining focus lets the call's ringtone and tones play; any loss, transient or not, stops them.
 */
class AudioFocusChangeListener(private val manager: CallAudioManager) : AudioManager.OnAudioFocusChangeListener {
    override fun onAudioFocusChange(focusChange: Int) {
        manager.setHasAudioFocus(focusChange == AudioManager.AUDIOFOCUS_GAIN)
    }
}
