package channelsetup

import android.app.NotificationChannel
import android.app.NotificationManager

/**
 * The channel of the ongoing notification shown while background work runs; low, so that it
 * makes no sound (the builder sets no priority and no sound below Android O).
 */
object BackgroundChannelFactory {
    fun create(name: String) =
        NotificationChannel("background_work_notifications", name, NotificationManager.IMPORTANCE_LOW)
}

object ChannelLightSetter {
    fun configure(channel: NotificationChannel) {
        channel.enableLights(false)
    }
}
