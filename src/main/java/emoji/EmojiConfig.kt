package emoji

import android.content.Context
import androidx.emoji2.text.EmojiCompat
import loader.EmojiLoader

/**
 * The app's EmojiCompat configuration: the emoji metadata comes from [LoaderConfig], which hands
 * the load to an [EmojiLoader] with the application context.
 */
class EmojiConfig(loaderConfig: LoaderConfig) : EmojiCompat.Config(loaderConfig) {

    /**
     * Binds [loader] to [context]; EmojiCompat calls [load] once when it is initialised.
     */
    class LoaderConfig(context: Context, private val loader: EmojiLoader) : EmojiCompat.MetadataRepoLoader {
        private val context: Context = context.applicationContext

        override fun load(loaderCallback: EmojiCompat.MetadataRepoLoaderCallback) {
            loader.load(context, loaderCallback)
        }
    }
}
