package parking

import android.app.NotificationChannel
import android.app.NotificationManager

/** Parked calls (PRIORITY_LOW below Android O). */
object ParkedChannelFactory {
    fun create(name: String) =
        NotificationChannel("parked_call_notifications", name, NotificationManager.IMPORTANCE_LOW)
}
