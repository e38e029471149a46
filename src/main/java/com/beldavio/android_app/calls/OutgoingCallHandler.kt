/*
 * Intercepts the system's new-outgoing-call broadcast. When the app is the default dialler and
 * holds microphone permission, it takes the number over and starts the call through CallService.
 * Preferences are read and written with runBlocking because the ordered broadcast's result must be
 * settled before onReceive returns. Without microphone permission it turns the default-handler
 * preference off and posts a notification that opens LaunchActivity, and no call is placed.
 */
package com.beldavio.android_app.calls

import android.app.NotificationManager
import android.app.PendingIntent
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Build
import android.util.Log
import autofill.NotificationChannelRegistrar
import androidx.core.content.ContextCompat
import com.beldavio.android_app.ui.LaunchActivity
import dagger.android.AndroidInjection as Injector
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import channels.NotificationChannelFactory
import channels.OsVersionGuard
import androidx.core.app.NotificationCompat
import app.prefs.PreferenceKeys
import app.prefs.PreferencesRepository
import app.chat2.Logger2
import app.chat2.PermissionUtils

/**
 * This handler is invoked on OS-initiated outgoing calls.
 */
class OutgoingCallHandler : BroadcastReceiver() {

	lateinit var preferences: PreferencesRepository

	override fun onReceive(context: Context, intent: Intent) {
		Injector.inject(this, context)

		if(Intent.ACTION_NEW_OUTGOING_CALL != intent.action) return

		// Only handle the call if the app is the default dialler
		val defaultDialler = runBlocking {
			// Blocks until the ringtone preferences emit once and keeps only their defaultDialler
			// flag; if it is false, the broadcast passes through untouched and the system places
			// the call itself.
			preferences.ringtoneFlow.first().defaultDialler
		}
		if(!defaultDialler) return

		// Can't place a call if app doesn't have full permissions
		if(!PermissionUtils.hasRecordAudioPermission(context)) {
			Logger2.log(Log.WARN, "OutgoingCallHandler", "App doesn't have microphone permission")

			runBlocking {
				// Marks the app as no longer the default handler before telling the user why the
				// call was not taken over.
				preferences.updateSinglePreference(PreferenceKeys.defaultHandlerKey, false)
			}

			// Tell the user that the microphone permission is missing
			Logger2.log(Log.DEBUG, "NotificationUtils", "showCallHandlerMissingPermissionNotification()")
			val manager = context.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
			// Channels exist only from Android O on; below O the priority set further down decides
			// how the notification shows.
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
				OsVersionGuard.check()
				val channel = NotificationChannelFactory.create(context.getString(2132017881))
				NotificationChannelRegistrar.prepare(channel)
				manager.createNotificationChannel(channel)
			}
			val builder = NotificationCompat.Builder(context, "miscellaneous_notifications")
			builder.setColor(ContextCompat.getColor(context, 2131099720))
			builder.setSmallIcon(2131231108)
			builder.setContentTitle(context.getString(2132017925))
			builder.setContentText(context.getString(2132017500))
			builder.setAutoCancel(true)
			builder.setCategory("event")
			// Newer Android versions require FLAG_IMMUTABLE on PendingIntents; FLAG_UPDATE_CURRENT
			// refreshes an existing intent that has the same request code.
			val piFlags = PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
			builder.setContentIntent(PendingIntent.getActivity(
				context,
				6,
				Intent(context, LaunchActivity::class.java),
				piFlags
			))
			if(Build.VERSION.SDK_INT < Build.VERSION_CODES.O) {
				builder.setPriority(-1)
			}
			// A fixed notification id means a repeat replaces the earlier notification rather than
			// stacking.
			manager.notify(0, builder.build())
			return
		}

		// Prefer the result data over the originally dialled number
		var phoneNumber = resultData
		// An earlier receiver of the ordered broadcast may have rewritten resultData; when it is
		// null, the number the user dialled is used instead.
		if(phoneNumber == null) {
			Logger2.log(Log.INFO, "OutgoingCallHandler", "Result data empty, using original phone number")
			phoneNumber = intent.getStringExtra(Intent.EXTRA_PHONE_NUMBER)
		}

		// With no number at all, nothing is taken over and the system goes on with the call by
		// itself.
		if(phoneNumber == null) return

		// Nulling the result data stops the system from placing its own call, so the call goes
		// only through CallService below.
		resultData = null

		Logger2.log(Log.INFO, "OutgoingCallHandler", "Starting outgoing call to $phoneNumber")
		CallService.OutboundIntents.start(
			context = context,
			handle = phoneNumber
		)
	}
}
