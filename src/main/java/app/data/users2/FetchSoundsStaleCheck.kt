/*
 * Decides whether stored sounds need refetching: true when forced, when the list is empty, or when
 * the oldest syncedAt is more than one minute old.
 */
package app.data.users2

import app.chat2.DateTimeUtils
import app.data.contacts.Sound
import java.util.concurrent.TimeUnit

class FetchSoundsStaleCheck(private val forceRefresh: Boolean) {
    suspend operator fun invoke(sounds: List<Sound>?): Boolean {
        if (forceRefresh) return true
        if (sounds!!.isEmpty()) return true

        val oldestTime = sounds.minOf { it.syncedAt }
        return DateTimeUtils.elapsedSinceInstant(oldestTime, TimeUnit.MINUTES) > 1
    }
}
