/*
 * Ties an ExoPlayer's lifetime to a dialog: on dismiss it stops playback if anything is playing,
 * then releases the player, which cannot be used after release.
 */
package app.chat.compose;

import android.content.DialogInterface;

import androidx.media3.common.BasePlayer;
import androidx.media3.exoplayer.ExoPlayer;

public final class PlayerDismissListener implements DialogInterface.OnDismissListener {
    public final ExoPlayer player;

    public PlayerDismissListener(ExoPlayer player) {
        this.player = player;
    }

    @Override // android.content.DialogInterface.OnDismissListener
    public final void onDismiss(DialogInterface dialogInterface) {
        ExoPlayer player = this.player;
        if (((BasePlayer) player).isPlaying()) {
            player.stop();
        }
        player.release();
    }
}
