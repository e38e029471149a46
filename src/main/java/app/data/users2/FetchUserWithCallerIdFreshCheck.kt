/*
 * Applies the refetch rule of FetchUserFreshCheck to the user inside a UserAndSettings wrapper: no
 * maxAge gives false, a missing wrapper or user gives true.
 */
package app.data.users2

import app.chat2.DateTimeUtils
import java.util.concurrent.TimeUnit
import kotlin.time.Duration

class FetchUserWithCallerIdFreshCheck(private val maxAge: Duration?) {
    suspend operator fun invoke(wrapper: UserAndSettings?): Boolean {
        if (maxAge == null) return false
        val syncedAt = wrapper?.user?.syncedAt ?: return true
        return DateTimeUtils.elapsedSinceInstant(syncedAt,
            TimeUnit.MILLISECONDS
        ) > maxAge.inWholeMilliseconds
    }
}
