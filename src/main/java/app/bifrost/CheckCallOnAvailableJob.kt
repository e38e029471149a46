/*
 * Watches the contact of the pending call and posts a "call available" notification each time the
 * flow yields a non-null contact, then clears the pending call. The pending call is read once,
 * before collecting starts, so later changes to EmojiReactionSender.pendingCall don't change which
 * contact is watched. The notification id and the PendingIntent request code both come from the
 * main number's hash, or 0 when there is no main number, so a repeat notification for the same
 * number replaces the earlier one.
 */
package app.bifrost

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import app.chat2.Logger2
import app.chat2.PermissionUtils
import app.notification.NotificationUtils
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import compat.NotificationChannels
import channels.OsVersionGuard
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import kotlinx.coroutines.flow.collectLatest

public class CheckCallOnAvailableJob(private val manager: PresenceManager) {
    public suspend fun run() {
        val contactsRepository = manager.contactsRepository
        val pendingCall = EmojiReactionSender.pendingCall
        // collectLatest drops an unfinished block when a newer contact arrives, and a null contact
        // posts nothing.
        contactsRepository.getApiContactFlow(pendingCall?.apiContactId).collectLatest { contact ->
            if (contact != null) {
                val context = manager.application.applicationContext
                Logger2.log(3, "NotificationUtils", "showCallAvailableNotification()")
                val notificationManager =
                    context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
                // Channels exist only from API 26, so the channel is created there before posting,
                // while older devices get a priority instead.
                if (Build.VERSION.SDK_INT >= 26) {
                    OsVersionGuard.check()
                    val notificationChannelCompat = NotificationChannels.create(
                        context.getString(R.string.call_available_notification_channel_name),
                    )
                    notificationManager.createNotificationChannel(notificationChannelCompat)
                }
                val builder = NotificationCompat.Builder(context, "call_available_notifications")
                builder.setColor(ContextCompat.getColor(context, R.color.secondaryBrand))
                builder.setSmallIcon(R.drawable.yay_notification_icon)
                val bitmap = NotificationUtils.loadCircleBitmap(context, contact.imageUri)
                builder.setLargeIcon(bitmap)
                val string = context.getString(R.string.call_available_title)
                builder.setContentTitle(string)
                val string2 = context.getString(R.string.now_available)
                // The now_available string is a format pattern that the contact's name fills in.
                builder.setContentText(String.format(string2, contact.name))
                builder.setAutoCancel(true)
                builder.setCategory("event")
                // The Call action is added only when audio can be recorded and the contact has a
                // main number; otherwise the notification only informs.
                if (PermissionUtils.hasRecordAudioPermission(context) && contact.findMainNumber() != null) {
                    val str = context.getString(R.string.call)
                    val mainNumber = contact.findMainNumber()
                    val dialIntent =
                        CallService.OutboundIntents.outgoingCallIntent(context, mainNumber!!.number, null, null, null)!!
                    val intent =
                        PendingIntent.getService(
                            context,
                            contact.findMainNumber()?.hashCode() ?: 0,
                            dialIntent,
                            67108864 or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_ONE_SHOT,
                        )
                    builder.addAction(NotificationCompat.Action(0, str, intent))
                }
                // Devices below API 26 have no channels, so the notification's importance is taken
                // from the builder's priority.
                if (Build.VERSION.SDK_INT < 26) {
                    builder.setPriority(1)
                }
                notificationManager.notify(
                    contact.findMainNumber()?.hashCode() ?: 0,
                    builder.build(),
                )
                // The pending call is cleared only after posting, yet collecting goes on with the
                // id read at start, so later emissions still post.
                EmojiReactionSender.pendingCall = null
            }
        }
    }
}
