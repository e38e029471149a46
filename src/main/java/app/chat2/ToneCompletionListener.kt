package app.chat2

import android.media.MediaPlayer

/**
 * Releases a one-shot tone's player once it has played to its end.
 */
class ToneCompletionListener : MediaPlayer.OnCompletionListener {
    override fun onCompletion(player: MediaPlayer) {
        player.release()
    }
}
