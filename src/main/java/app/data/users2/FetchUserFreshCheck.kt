/*
 * Returns true when the stored user should be refetched: never without a maxAge, always without a
 * user, else once older than maxAge.
 */
package app.data.users2

import app.chat2.DateTimeUtils
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

class FetchUserFreshCheck(private val maxAge: Duration?) {
    suspend operator fun invoke(user: UserAccount?): Boolean {
        if (maxAge == null) return false
        val syncedAt = user?.syncedAt ?: return true
        // For example, a maxAge of 5 minutes is 300000 ms, so 400000 ms elapsed gives true.
        return DateTimeUtils.elapsedSinceInstant(
            syncedAt,
            TimeUnit.MILLISECONDS
        ) > maxAge.inWholeMilliseconds
    }
}
