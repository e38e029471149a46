/*
 * Decides whether cached contacts need refreshing. A forced or empty cache is always stale.
 * Otherwise the cache is stale when its oldest syncedAt is more than five minutes ago.
 */
package app.contacts

import app.chat2.DateTimeUtils
import java.util.concurrent.TimeUnit

class FetchApiContactsStaleCheck internal constructor(
    private val force: Boolean,
) {
    operator fun invoke(cached: List<ContactEntity>): Boolean {
        return when {
            force -> true
            cached.isEmpty() -> true
            else -> {
                val oldestInstant = cached.fold(cached.first().syncedAt) { i, t ->
                    if (i <= t.syncedAt) return@fold i
                    t.syncedAt
                }
                // Exactly five minutes still counts as fresh.
                DateTimeUtils.elapsedSince(oldestInstant, TimeUnit.MINUTES) > 5
            }
        }
    }
}
