package autofill

import android.app.NotificationChannel

/** Event channels (missed calls, other notices) show a badge on the launcher icon. */
object NotificationChannelRegistrar {
    fun prepare(channel: NotificationChannel) {
        channel.setShowBadge(true)
    }

    fun configure(channel: NotificationChannel) = prepare(channel)
}
