/*
 * Reports whether cached GalreNixItem mailboxes need a refresh, returning true outright when
 * forceRefresh is set or the list is empty.
 */
package app.data.users2

import app.chat2.DateTimeUtils
import app.mailbox.db.GalreNixItem
import java.time.Instant
import java.util.concurrent.TimeUnit

class MailboxStaleCheck(val forceRefresh: Boolean) : suspend (List<GalreNixItem>) -> Boolean {
    override suspend fun invoke(mailboxes: List<GalreNixItem>): Boolean {
        // Stale when the oldest sync is more than a minute old
        return if (!forceRefresh) {
            if (mailboxes.isNotEmpty()) {
                    // The fold picks the earliest syncedAt, so one row synced at 10:00 beside
                    // others at 10:05 makes the one-minute check use 10:00 for the whole list.
                    mailboxes.drop(1).fold(mailboxes.first().syncedAt) { ft: Instant, mb ->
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
