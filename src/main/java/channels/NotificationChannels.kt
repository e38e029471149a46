package channels

import android.app.NotificationChannel
import android.app.NotificationManager
import android.os.Build

// The notification channels of app.notification.NotificationUtils. Each factory makes the channel
// whose id the matching NotificationCompat.Builder names; its importance is the priority the
// builder sets below Android O.

/** Channels exist from Android O; callers check the version before reaching a channel. */
object OsVersionGuard {
    fun verify() {
        check(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) { "Notification channels need Android O" }
    }

    fun check() = verify()
}

/** Incoming calls: shown at once and full screen (PRIORITY_MAX below O). */
object IncomingChannelFactory {
    fun create(name: String) =
        NotificationChannel("incoming_call_notifications", name, NotificationManager.IMPORTANCE_HIGH)
}

object OngoingChannelFactory {
    fun create(name: String) =
        NotificationChannel("ongoing_call_notifications", name, NotificationManager.IMPORTANCE_LOW)
}

object MissedChannelFactory {
    fun create(name: String) =
        NotificationChannel("missed_call_notifications", name, NotificationManager.IMPORTANCE_LOW)
}

/** The call service rings itself, so the channel plays no sound of its own. */
object ChannelSoundSetter {
    fun configure(channel: NotificationChannel) {
        channel.setSound(null, null)
    }
}

object ChannelVibrationSetter {
    fun configure(channel: NotificationChannel) {
        channel.enableVibration(false)
    }
}

/** The one channel for other notices ("miscellaneous_notifications"). */
object NotificationChannelFactory {
    fun create(name: String) =
        NotificationChannel("miscellaneous_notifications", name, NotificationManager.IMPORTANCE_LOW)
}
