/*
 * Starts an outbound call through CallService with the URI held in the view model's errorState,
 * but only once RECORD_AUDIO is granted; otherwise, or when that value is null, nothing happens.
 */
package app.recents

import android.Manifest
import android.content.Context
import android.content.pm.PackageManager
import androidx.core.content.ContextCompat
import com.beldavio.android_app.calls.CallService

class StartCallServiceAction(
	private val context: Context,
	private val callViewModel: VoicemailViewModel
) : () -> Unit {
	override fun invoke() {
		if (
			ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO)
			== PackageManager.PERMISSION_GRANTED
		) {
			callViewModel
				.errorState
				.value?.let { uri ->
					CallService.OutboundIntents.start(
						context,
						uri,
					)
				}
		}
	}
}
