package playback

import android.net.Uri
import androidx.media3.common.util.UnstableApi
import androidx.media3.datasource.DataSpec
import androidx.media3.datasource.ResolvingDataSource
import app.api.ApiService
import kotlinx.coroutines.runBlocking

/**
 * Resolves the sound previews' "yaysound:<sound uuid>" uris (SoundPreviewAdapter) to the audio the
 * server hands out for the sound, asked as [userUuid]. The player calls this on its loading thread.
 */
@UnstableApi
class SoundUriResolver(
    private val userUuid: String,
    private val api: ApiService,
) : ResolvingDataSource.Resolver {
    override fun resolveDataSpec(dataSpec: DataSpec): DataSpec {
        val soundUuid = dataSpec.uri.schemeSpecificPart
        val content = runBlocking { api.getSoundAudio(userUuid, soundUuid).body }
        return dataSpec.withUri(Uri.parse(content.contentUrl))
    }
}
