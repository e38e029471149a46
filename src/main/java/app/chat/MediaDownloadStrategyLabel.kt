package app.chat

import app.prefs.MediaDownloadStrategy
import com.beldavio.android_app.R

/** The string a media download strategy is shown under. */
val MediaDownloadStrategy.mediaDownloadStrategyLabel: Int
    get() = when (this) {
        MediaDownloadStrategy.ALWAYS -> R.string.media_download_always
        MediaDownloadStrategy.WIFI_ONLY -> R.string.media_download_wifi_only
        MediaDownloadStrategy.NEVER -> R.string.media_download_never
    }
