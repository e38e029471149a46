package app.chat.compose;

import android.content.DialogInterface;

import app.media.BasePlayer;
import app.playback.AudioPlayer;
import app.playback.AudioPlayerImpl;

/**
 * On dismiss, playback is stopped only if still running, then the player is always released.
 */
public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final AudioPlayer player;

    public PlayerDismissListener(AudioPlayerImpl player) {
        this.player = player;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        AudioPlayer player = this.player;
        if (((BasePlayer) player).isPlaying()) {
            ((AudioPlayerImpl) player).stop();
        }
        ((AudioPlayerImpl) player).release();
    }
}
