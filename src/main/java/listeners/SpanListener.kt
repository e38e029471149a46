package listeners

import android.util.Log
import androidx.emoji2.text.EmojiCompat
import app.chat2.Logger2

/**
 * Told when EmojiCompat has loaded its emoji metadata, from when on emoji spans can be applied,
 * or when the load failed and emojis are left as the system font draws them.
 */
class SpanListener : EmojiCompat.InitCallback() {

    override fun onInitialized() {
        Logger2.log(Log.DEBUG, TAG, "EmojiCompat initialized")
    }

    override fun onFailed(throwable: Throwable?) {
        Logger2.log(Log.WARN, TAG, "EmojiCompat failed to load: $throwable")
    }

    companion object {
        private const val TAG = "SpanListener"
    }
}
