package app.call.audio

import android.annotation.TargetApi
import android.content.BroadcastReceiver
import android.content.Context
import android.content.IntentFilter
import android.os.Build

/**
 * From API 33 a receiver states whether other apps may reach it; the Bluetooth headset broadcasts
 * come from the system, so the receiver is exported.
 */
@TargetApi(Build.VERSION_CODES.TIRAMISU)
object ReceiverRegistrar {
    fun register(context: Context, receiver: BroadcastReceiver, filter: IntentFilter) {
        context.registerReceiver(receiver, filter, Context.RECEIVER_EXPORTED)
    }
}
