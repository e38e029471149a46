/*
 * Builds cache keys for URIs. Android resource URIs get the current night-mode bits appended, so
 * their light and dark variants cache separately, while every other URI keys on its plain string
 * form.
 */
package app.cache.keys

import coil.request.Options as CacheKeyContext

import android.content.ContentResolver
import android.content.res.Configuration
import android.net.Uri

class UriCacheKeyFactory : CacheKeyFactory<Uri> {

    override fun createKey(data: Uri, keyContext: CacheKeyContext): String {
        return when (data.scheme) {
            ContentResolver.SCHEME_ANDROID_RESOURCE -> {
                val nightMode = keyContext.context.resources.configuration.uiMode and
                    Configuration.UI_MODE_NIGHT_MASK
                "$data-$nightMode"
            }
            else -> data.toString()
        }
    }
}
