/*
 * Sets an AudioTrack's buffer size in frames, not bytes.
 */
package app.audio;

import android.media.AudioTrack;

public final class AudioBuffers {
    public static void setBufferFrames(final AudioTrack track, final int frames) {
        track.setBufferSizeInFrames(frames);
    }
}
