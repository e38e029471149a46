package com.beldavio.android_app.calls

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.telephony.TelephonyManager
import app.call.state.CallStateCallback
import dagger.android.AndroidInjection as Injector
import app.calls.CallRepository

class PhoneStateBroadcastReceiver : BroadcastReceiver() {

	val phoneStateAction = "android.intent.action.PHONE_STATE"
	lateinit var callRepository: CallRepository

	override fun onReceive(context: Context, intent: Intent?) {
		// Must run before callRepository is read, because it is lateinit.
		Injector.inject(this, context)
		if(intent?.action != phoneStateAction) return

		val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
			?: return

		// One callback for the process: each PHONE_STATE broadcast comes to a new receiver.
		if (registered) return
		registered = true
		val callback = CallStateCallback(callRepository)

		// Callback events are delivered on the main thread. registerTelephonyCallback needs API 31
		// or later.
		telephonyManager.registerTelephonyCallback(
			context.mainExecutor,
			callback
		)
	}

	companion object {
		/** Whether the CallStateCallback is registered, which it stays while the process lives. */
		@Volatile
		var registered = false
	}
}
