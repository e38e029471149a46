/*
 * Decides whether cached GaldeRia groups need a refresh, returning true outright when forceRefresh
 * is set or the list is empty.
 */
package app.data.users2

import app.chat2.DateTimeUtils
import app.galderia.GaldeRia
import java.time.Instant
import java.util.concurrent.TimeUnit

class GroupStaleCheck(val forceRefresh: Boolean) : suspend (List<GaldeRia>) -> Boolean {
    override suspend fun invoke(groups: List<GaldeRia>): Boolean {
        // Stale when the oldest sync is more than a minute old
        return if (!forceRefresh) {
            if (groups.isNotEmpty()) {
                    // The fold keeps the earliest syncedAt, so syncs at 10:00 and 10:05 yield
                    // 10:00, and only that oldest time is compared against the one-minute limit.
                    groups.drop(1).fold(groups.first().syncedAt) { ft: Instant, mb ->
                    if (ft > mb.syncedAt) {
                        mb.syncedAt
                    } else {
                        ft
                    }
                }.let {
                    DateTimeUtils.elapsedSinceInstant(
                        it,
                        TimeUnit.MINUTES
                    ) > 1
                }
            } else true
        } else true
    }
}
