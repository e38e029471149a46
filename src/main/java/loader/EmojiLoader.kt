package loader

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import androidx.emoji2.text.MetadataRepo

/**
 * Loads the emoji metadata from the EmojiCompat font packaged in the app's assets, on a thread of
 * its own. Where the font is missing or carries no EmojiCompat metadata, the failure goes to the
 * callback and EmojiCompat reports it to its init callbacks.
 */
class EmojiLoader {

    fun load(context: Context, callback: EmojiCompat.MetadataRepoLoaderCallback) {
        Thread({
            try {
                callback.onLoaded(MetadataRepo.create(context.assets, FONT_NAME))
            } catch (t: Throwable) {
                callback.onFailed(t)
            }
        }, "EmojiLoader").start()
    }

    companion object {
        /** The asset name of the EmojiCompat font (Noto Color Emoji with the EmojiCompat metadata table). */
        const val FONT_NAME = "NotoColorEmojiCompat.ttf"
    }
}
