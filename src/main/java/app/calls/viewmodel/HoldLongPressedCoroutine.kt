/*
 * Parks a call on hold long-press: gets a parking slot for the callee through the view model, sets
 * the parking code and slot number on the service's call under the service's lock, then shows the
 * current call; without a slot it shows a toast.
 */
package app.calls.viewmodel

import android.widget.Toast
import androidx.lifecycle.Lifecycle
import app.chat2.Logger2 as Logger
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.Call
import com.beldavio.android_app.calls.CallService
import com.beldavio.android_app.ui.call.CallsActivity
import retrofit2.HttpException

suspend fun holdLongPressed(activity: CallsActivity, call: Call, callService: CallService) {
    val result = activity.viewModel.getAvailableParkingSlot(call.address.user)
    // A success that carries null also reaches the toast branch with no error, so the generic
    // message shows.
    result.getOrNull()?.also { slot ->
        val callId = call.callId
        // Park the call on the received slot
        val parked = synchronized(callService) {
            val parkedCall = callService.findCall(callId)
            if (parkedCall != null) {
                // The slot number is stored only when the code update reports success.
                if (parkedCall.updateParkingCode(slot.shortCode)) {
                    parkedCall.parkingSlot.set(slot.slotNumber)
                    true
                } else {
                    false
                }
            } else {
                Logger.log(5, "CallService", "setParking(): Call not found; callId=$callId")
                false
            }
        }
        if (parked) {
            activity.showCurrentCall()
        }
    } ?: run {
        // This return leaves the whole function when the activity is only INITIALIZED or
        // DESTROYED.
        if (activity.lifecycle.currentState < Lifecycle.State.CREATED) return

        val error = result.exceptionOrNull()
        Toast.makeText(
            activity,
            if (error is HttpException && error.code() == 404) R.string.callError_noParking
            else R.string.toast_carrier_parking_failed,
            Toast.LENGTH_SHORT
        ).show()
    }
}
