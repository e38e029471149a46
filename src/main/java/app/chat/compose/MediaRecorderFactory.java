/*
 * Creates a MediaRecorder bound to the given context, a constructor available from API 31.
 */
package app.chat.compose;

import android.content.Context;
import android.media.MediaRecorder;

public final class MediaRecorderFactory {

    public static MediaRecorder createMediaRecorder(Context context) {
        return new MediaRecorder(context);
    }
}
