package app.call.audio

import android.content.Context
import android.media.AudioManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

/**
 * The microphone of meetings: it is muted through the system AudioManager, and the mute state is
 * published for the room screen.
 */
class AudioInputManager(context: Context) {
    val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as AudioManager

    /**
     * The AudioManager that mutes the microphone.
     */
    val microphone: AudioManager
        get() = audioManager

    val muteState = MutableStateFlow(audioManager.isMicrophoneMute)

    /**
     * True while the microphone is muted.
     */
    val inputState: StateFlow<Boolean> = muteState
}
