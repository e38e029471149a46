package compat

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The channel of the "now available" notice for a contact the user tried to call
 * (app.bifrost.CheckCallOnAvailableJob); high, as the builder's PRIORITY_HIGH below Android O.
 */
object NotificationChannels {
    fun create(name: String) =
        NotificationChannel("call_available_notifications", name, NotificationManager.IMPORTANCE_HIGH)
}
