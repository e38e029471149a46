package app.ui.activation

import android.app.PendingIntent
import androidx.activity.result.IntentSenderRequest
import com.beldavio.android_app.ui.activation.ActivateDeviceFragment
import com.google.android.gms.tasks.OnSuccessListener

/** Opens Google's account chooser; its result comes back to the fragment's Google sign-in launcher. */
class SignInIntentCallback(private val fragment: ActivateDeviceFragment) : OnSuccessListener<PendingIntent> {
    override fun onSuccess(pendingIntent: PendingIntent) {
        fragment.googleSsoLauncher.launch(IntentSenderRequest.Builder(pendingIntent.intentSender).build())
    }
}
