package app.call.audio

import android.media.AudioFocusRequest
import android.media.AudioManager

/**
 * The API 26+ focus request of a call: transient focus, as older releases request it on the
 * voice-call stream.
 */
object AudioFocusRequestBuilderCompat {
    fun create(): AudioFocusRequest.Builder = AudioFocusRequest.Builder(AudioManager.AUDIOFOCUS_GAIN_TRANSIENT)
}
