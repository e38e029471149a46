/*
 * Builds the app's Android notifications for background sync and for incoming, ongoing, missed and
 * parked calls, and a circular avatar bitmap that those notifications use as their large icon. On
 * API 26 and later, each builder first calls OsVersionGuard.verify and registers a channel made by
 * its factory. Only then does it build with NotificationCompat against a channel id literal, so
 * the channel exists before anything is posted to it. The sync, incoming and ongoing builders
 * return the Notification for the caller to post. The missed and parked builders post it
 * themselves through NotificationManager.notify. Taps and buttons reach CallsActivity,
 * MainActivity or CallService through PendingIntents that differ by request code and action.
 */
@file:SuppressLint("UnspecifiedImmutableFlag")

package app.notification

import android.annotation.SuppressLint
import android.app.Notification
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.drawable.BitmapDrawable
import android.net.Uri
import android.os.Build
import android.provider.MediaStore
import android.util.Log
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import app.chat2.Logger2
import app.chat2.PermissionUtils
import channels.ChannelSoundSetter
import channels.ChannelVibrationSetter
import channels.IncomingChannelFactory
import channels.MissedChannelFactory
import channels.OngoingChannelFactory
import channels.OsVersionGuard
import channelsetup.BackgroundChannelFactory
import channelsetup.ChannelLightSetter
import autofill.NotificationChannelRegistrar
import parking.ParkedChannelFactory
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.ui.MainActivity
import com.beldavio.android_app.ui.call.CallsActivity
import java.io.IOException

/**
 * Returns an ongoing notification on the background-work channel without posting it, so the caller
 * decides when to show and cancel it.
 */
@SuppressLint("UnspecifiedImmutableFlag")
fun Context.backgroundSyncNotification(statusText: String?): Notification {
    Logger2.log(Log.DEBUG, "NotificationUtils", "getBackgroundSyncingNotification($statusText)")

    val notificationManager =
        getSystemService(Context.NOTIFICATION_SERVICE)
                as NotificationManager

    // Channels exist only from API 26. Registering on every build does not reset the channel,
    // because for an existing id Android only updates the name and description.
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        OsVersionGuard.verify()
        notificationManager.createNotificationChannel(
            BackgroundChannelFactory.create(
                this
                    .getString(
                        2132017876
                    )
            )
        )
    }

    // Only a null statusText falls back to the string resource.
    val text = statusText ?: getString(2132018069)

    val notification = NotificationCompat.Builder(this, "background_work_notifications").apply {
        setContentTitle(text)
        setColor(ContextCompat.getColor(this@backgroundSyncNotification, R.color.md_yellow_A400))
        setSmallIcon(2131231108)
        // An ongoing notification cannot be swiped away by the user and stays until it is
        // cancelled in code.
        setOngoing(true)
    }.build()

    return notification
}

/**
 * Loads photoUri through MediaStore and crops it to a circle whose diameter is the shorter side. A
 * null uri or an IOException while loading falls back to the default caller photo. The result is
 * null only when that drawable is also unavailable.
 */
@SuppressLint("UnspecifiedImmutableFlag")
fun Context.loadCircleBitmap(photoUri: String?): Bitmap? {
    val picture: Bitmap? = if (photoUri != null) {
        try {
            MediaStore.Images.Media.getBitmap(contentResolver, Uri.parse(photoUri))
        } catch (e: IOException) {
            // The failure is only logged, and the fallback below then supplies the image.
            Logger2.log(Log.WARN, "ImageUtils", "Failed to get Bitmap for uri $photoUri")
            null
        }
    } else null

    // Fall back to the default caller photo, drawn into a bitmap if needed
    val srcBitmap = picture ?: ContextCompat.getDrawable(this, R.drawable.ic_default_caller_photo)?.let { drawable ->
        if (drawable is BitmapDrawable) {
            // A BitmapDrawable's own bitmap is used directly; the code below only reads it and
            // never draws into it.
            drawable.bitmap
        } else {
            // Any other drawable, such as a vector, is rasterized at its intrinsic size into a new
            // ARGB bitmap.
            val drawn = Bitmap.createBitmap(
                drawable.intrinsicWidth,
                drawable.intrinsicHeight,
                Bitmap.Config.ARGB_8888
            )
            val drawCanvas = Canvas(drawn)
            // The bounds must cover the whole canvas before draw, because a drawable's default
            // bounds are empty and it would render nothing.
            drawable.setBounds(0, 0, drawCanvas.width, drawCanvas.height)
            drawable.draw(drawCanvas)
            drawn
        }
    }

    val bitmap = if (srcBitmap != null) {
        // make it round
        val diameterPixels = kotlin.math.min(srcBitmap.width, srcBitmap.height)
        // Example: a 300×200 photo gives diameterPixels 200 and radiusPixels 100f, so the output
        // is 200×200 with the circle centred at (100,100).
        val radiusPixels = diameterPixels / 2f

        val output = Bitmap.createBitmap(diameterPixels, diameterPixels, Bitmap.Config.ARGB_8888)

        val canvas = Canvas(output)
        val paint = Paint().apply {
            this.color = Color.BLACK
            this.isAntiAlias = true
        }

        // The opaque black circle is the mask. It must be drawn before the xfermode is set, or
        // SRC_IN against the empty canvas would leave nothing.
        canvas.drawCircle(radiusPixels, radiusPixels, radiusPixels, paint)

        // SRC_IN keeps source pixels only where the canvas is already opaque, so the photo shows
        // only inside the circle and the corners stay transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        val src = Rect(0, 0, srcBitmap.width, srcBitmap.height)
        // The same rect serves as source and destination, so the photo is drawn unscaled from the
        // top-left. In the 300×200 example, everything beyond x=200 falls outside the output.
        canvas.drawBitmap(srcBitmap, src, src, paint)

        output
    } else null

    return bitmap
}

/**
 * Returns, without posting it, a maximum-priority call notification with a full-screen intent and
 * a decline action. It adds an accept action only when call permissions are held.
 */
fun Context.incomingCallNotification(
    call: com.beldavio.android_app.calls.Call
): Notification {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        OsVersionGuard.verify()
        notificationManager.createNotificationChannel(
            IncomingChannelFactory.create(
                this
                    .getString(
                        2132017878
                    )
            ).also {
                // Sound, light and vibration are set inside also, before the channel is
                // registered, because Android ignores later app changes to these settings on an
                // existing channel.
                ChannelSoundSetter.configure(it)
                ChannelLightSetter.configure(it)
                ChannelVibrationSetter.configure(it)
            }
        )
    }

    val name = call.primaryText()
    val how = call.secondaryText()

    val notification = NotificationCompat.Builder(this, "incoming_call_notifications").apply {
        setColor(ContextCompat.getColor(this@incomingCallNotification, R.color.md_yellow_A400))
        setSmallIcon(2131231108)
        setLargeIcon(loadCircleBitmap(photoUri = call.photoUri))
        setContentTitle(name)
        // The secondary text is shown only when it is non-null, non-empty and does not contain the
        // name. For example, with name "Alice", "Alice mobile" falls back to the string resource
        // while "Mobile" is shown.
        setContentText(if (how != null && !how.isEmpty() && !how.contains(name)) {
            how
        } else {
            val s = this@incomingCallNotification
                .getString(2132017649)
            s
        })
        setWhen(call.timestamp)
        setOngoing(true)
        // PRIORITY_MAX controls heads-up display only before API 26; from API 26 the channel's
        // importance decides.
        setPriority(Notification.PRIORITY_MAX)
        setCategory(Notification.CATEGORY_CALL)
        // VISIBILITY_PUBLIC shows the full content, including the caller's name, on the lock
        // screen.
        setVisibility(Notification.VISIBILITY_PUBLIC)

        val callId = call.id
        val fullScreenIntent = Intent(
            this@incomingCallNotification,
            CallsActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            // The call id extra is added only when it is non-null, so CallsActivity may receive
            // this intent without it.
            if (callId != null) {
                putExtra("com.beldavio.extra.CALL_ID", callId)
            }
        }
        // The ongoing notification also uses request code 4 with CallsActivity. PendingIntent
        // matching ignores extras, so both share one PendingIntent, and FLAG_UPDATE_CURRENT
        // replaces its extras with those of the latest build.
        val g = PendingIntent.getActivity(
            this@incomingCallNotification,
            4,
            fullScreenIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        setContentIntent(g)
        // One PendingIntent serves as both the tap target and the full-screen intent. The true
        // flag marks it high priority, so the system may launch CallsActivity directly, for
        // example over a locked screen.
        setFullScreenIntent(g, true)

        // Decline action
        run {
            // Decline and accept both target CallService but differ in action and request code (2
            // and 1), so each gets its own PendingIntent. FLAG_ONE_SHOT lets each one fire only
            // once.
            val intent = Intent(this@incomingCallNotification, CallService::class.java).apply {
                action = "com.beldavio.action.REJECT_CALL"
                putExtra("com.beldavio.extra.CALL_ID", callId)
            }
            @SuppressLint("UnspecifiedImmutableFlag")
            val pendingIntent = PendingIntent.getService(
                this@incomingCallNotification,
                2,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationAction = NotificationCompat.Action(
                0,
                this@incomingCallNotification.getString(R.string.cloud_connections_call_reject),
                pendingIntent
            )
            addAction(notificationAction)
        }

        // Accept is offered only when PermissionUtils.hasCallPermissions returns true, while
        // decline is always present.
        if (PermissionUtils.hasCallPermissions(this@incomingCallNotification)) {
            val intent = Intent(this@incomingCallNotification, CallService::class.java).apply {
                action = "com.beldavio.action.ACCEPT_CALL"
                putExtra("com.beldavio.extra.CALL_ID", callId)
            }
            @SuppressLint("UnspecifiedImmutableFlag")
            val pendingIntent = PendingIntent.getService(
                this@incomingCallNotification,
                1,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationAction = NotificationCompat.Action(
                0,
                this@incomingCallNotification
                    .getString(R.string.cloud_connections_call_accept),
                pendingIntent
            )
            addAction(notificationAction)
        }
    }.build()

    return notification
}

/**
 * Returns, without posting it, the notification for a call in progress, with a timer running from
 * the call's timestamp and a hang-up action.
 */
fun Context.ongoingCallNotification(
    call: com.beldavio.android_app.calls.Call
): Notification {
    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        OsVersionGuard.verify()
        notificationManager.createNotificationChannel(
            OngoingChannelFactory.create(
                this
                    .getString(
                        2132017880
                    )
            ).also {
                // Unlike the incoming channel, no sound setter is applied here. Light and
                // vibration are still configured before registration.
                ChannelLightSetter.configure(it)
                ChannelVibrationSetter.configure(it)
            }
        )
    }

    val name = call.primaryText()
    val how = call.secondaryText()

    val notification = NotificationCompat.Builder(this, "ongoing_call_notifications").apply {
        setColor(ContextCompat.getColor(this@ongoingCallNotification, R.color.md_yellow_A400))
        setSmallIcon(2131231108)
        setLargeIcon(loadCircleBitmap(photoUri = call.photoUri))
        setContentTitle(name)
        // Uses the same rule as the incoming notification, but with a different fallback string
        // resource.
        setContentText(if (how != null && !how.isEmpty() && !how.contains(name)) {
            how
        } else {
            val s = this@ongoingCallNotification
                .getString(2132017900)
            s
        })
        setWhen(call.timestamp)
        // Together with setWhen above, the chronometer counts up from call.timestamp instead of
        // showing a fixed time.
        setUsesChronometer(true)
        setOngoing(true)
        setCategory(Notification.CATEGORY_CALL)

        val callId = call.id
        val fullScreenIntent = Intent(
            this@ongoingCallNotification,
            CallsActivity::class.java
        ).apply {
            addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
            if (callId != null) {
                putExtra("com.beldavio.extra.CALL_ID", callId)
            }
        }
        // Shares request code 4 and CallsActivity with the incoming notification, so both resolve
        // to one PendingIntent whose extras the latest build overwrites.
        setContentIntent(PendingIntent.getActivity(
            this@ongoingCallNotification,
            4,
            fullScreenIntent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        ))

        // Hang up action
        run {
            val intent = Intent(this@ongoingCallNotification, CallService::class.java).apply {
                // Hang-up uses request code 3 and action END_CALL, which keeps its PendingIntent
                // apart from the decline and accept intents.
                action = "com.beldavio.action.END_CALL"
                putExtra("com.beldavio.extra.CALL_ID", callId)
            }
            @SuppressLint("UnspecifiedImmutableFlag")
            val pendingIntent = PendingIntent.getService(
                this@ongoingCallNotification,
                3,
                intent,
                PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            val notificationAction = NotificationCompat.Action(
                0,
                this@ongoingCallNotification.getString(R.string.cloud_connections_call_hangup),
                pendingIntent
            )
            addAction(notificationAction)
        }

        // Before API 26 there is no channel, so priority is set on the notification itself; later
        // the channel's importance applies.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setPriority(Notification.PRIORITY_LOW)
        }
    }.build()

    return notification
}

/**
 * Builds and posts a dismissible missed-call notification. Its tap opens MainActivity through an
 * intent made with "recents", and it can offer a call-back action.
 */
fun Context.showMissedCallNotification2(call: com.beldavio.android_app.calls.Call) {
    Logger2.log(Log.DEBUG, "NotificationUtils", "showMissedCallNotification()")

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        OsVersionGuard.verify()
        notificationManager.createNotificationChannel(
            MissedChannelFactory.create(
                this
                    .getString(
                        2132017879
                    )
            ).also {
                // The channel is configured inside also, before registration, for the same reason
                // as the other channels.
                NotificationChannelRegistrar.configure(it)
            }
        )
    }

    val notification = NotificationCompat.Builder(this, "missed_call_notifications").apply {
        setColor(ContextCompat.getColor(this@showMissedCallNotification2, R.color.md_yellow_A400))
        setSmallIcon(2131231108)
        setLargeIcon(loadCircleBitmap(photoUri = call.photoUri))
        setContentTitle(
            this@showMissedCallNotification2
                .getString(R.string.cloud_connections_call_missed)
        )
        // The text prefers the secondary text and falls back to the primary text only when the
        // secondary is null; an empty secondary text is still shown.
        setContentText(call.secondaryText() ?: call.primaryText())
        // Auto-cancel removes the notification when the user taps it.
        setAutoCancel(true)
        setCategory(Notification.CATEGORY_EVENT)

        // Content intent
        run {
            val opts = MainActivity.IntentFactory.createIntent(
                this@showMissedCallNotification2,
                "recents",
                null
            )
            // Request code 7 keeps this MainActivity PendingIntent apart from the parked
            // notification's, which uses code 5.
            @SuppressLint("UnspecifiedImmutableFlag") val intent = PendingIntent.getActivity(
                this@showMissedCallNotification2,
                7,
                opts,
                PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
            )
            setContentIntent(intent)
        }

        // Call back action
        if (PermissionUtils.hasCallPermissions(this@showMissedCallNotification2)) {
            val sourceType = call.remoteAddress()
            // A call-back is offered only with call permissions and a remote address that is
            // non-null, non-blank and not the literal "anonymous".
            if (sourceType != null && !sourceType.isBlank() && "anonymous" != sourceType) {
                // Outbound intent
                val intent = CallService.OutboundIntents.outgoingCallIntent(
                    this@showMissedCallNotification2,
                    call.remoteAddress(),
                    null,
                    null,
                    null
                )
                // Using call.id.hashCode() as the request code gives each missed call its own
                // call-back PendingIntent, so one call's FLAG_UPDATE_CURRENT does not overwrite
                // another's.
                @SuppressLint("UnspecifiedImmutableFlag") val pendingIntent =
                    PendingIntent.getService(
                        this@showMissedCallNotification2,
                        call.id.hashCode(),
                        intent!!,
                        PendingIntent.FLAG_ONE_SHOT or PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
                    )
                val notificationAction = NotificationCompat.Action(
                    0,
                    this@showMissedCallNotification2
                        .getString(R.string.cloud_connections_call_call_back),
                    pendingIntent
                )
                addAction(notificationAction)
            }
        }

        // As for ongoing calls, the notification's own priority matters only before API 26.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setPriority(Notification.PRIORITY_LOW)
        }
    }.build()

    // The notification id is call.id.hashCode(), so a later notify for the same call replaces its
    // entry while different calls stack. A null id hashes to 0 in Kotlin, so all calls without an
    // id share one entry.
    notificationManager.notify(call.id.hashCode(), notification)
}

/**
 * Builds and posts the parked-call notification under the fixed id 2, so each newer parked call
 * replaces the previous one instead of stacking.
 */
fun Context.showParkedCallNotification2(call: com.beldavio.android_app.calls.Call) {
    Logger2.log(Log.DEBUG, "NotificationUtils", "showParkedCallNotification()")

    val notificationManager = getSystemService(Context.NOTIFICATION_SERVICE)
            as NotificationManager

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
        OsVersionGuard.verify()
        notificationManager.createNotificationChannel(
            ParkedChannelFactory.create(
                this
                    .getString(
                        2132017882
                    )
            ).also {
                ChannelLightSetter.configure(it)
                ChannelVibrationSetter.configure(it)
            }
        )
    }

    val notification = NotificationCompat.Builder(this, "parked_call_notifications").apply {
        setColor(ContextCompat.getColor(this@showParkedCallNotification2, R.color.md_yellow_A400))
        setSmallIcon(2131231108)
        setLargeIcon(loadCircleBitmap(photoUri = call.photoUri))
        setContentTitle(
            call.secondaryText() ?: call.primaryText()
        )
        // The notice string is formatted with the slot read from call.parkedSlot.get() at build
        // time, so it does not update on its own later.
        setContentText(
            this@showParkedCallNotification2.getString(
                R.string.cloud_connections_call_parked_notice,
                call.parkedSlot.get()
            )
        )
        setAutoCancel(true)
        // The notification is neither ongoing nor timed, so the user can dismiss it, and
        // auto-cancel also clears it on tap.
        setUsesChronometer(false)
        setOngoing(false)
        setCategory(Notification.CATEGORY_STATUS)

        val opts = MainActivity.IntentFactory.createIntent(
            this@showParkedCallNotification2,
            "recents.parked",
            null
        )
        // Request code 5 with the "recents.parked" intent keeps this PendingIntent apart from the
        // missed-call one.
        @SuppressLint("UnspecifiedImmutableFlag") val intent = PendingIntent.getActivity(
            this@showParkedCallNotification2,
            5,
            opts,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        setContentIntent(intent)

        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
            setPriority(Notification.PRIORITY_LOW)
        }
    }.build()

    notificationManager.notify(2, notification)
}

/** Callers that name the file reach its helpers as NotificationUtils.x(context, ...). */
object NotificationUtils {
    /**
     * Delegates to the extension function, with context as its receiver.
     */
    fun backgroundSyncNotification(context: Context, statusText: String?) =
        context.backgroundSyncNotification(statusText)

    fun loadCircleBitmap(context: Context, photoUri: String?) = context.loadCircleBitmap(photoUri)
}
