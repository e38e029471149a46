package keypad

import android.content.Context
import android.content.DialogInterface
import androidx.lifecycle.ViewModelProvider
import app.chat2.PermissionUtils
import com.beldavio.android_app.ui.keypad.KeypadFragment
import ui.keypad.KeypadViewModel

/**
 * Runs when the notifications rationale closes: the keypad's stored permission state is read again
 * (not as a refusal), so a grant made meanwhile hides the prompt.
 */
class NotificationRationaleDismissListener(
    private val fragment: KeypadFragment,
    private val context: Context,
) : DialogInterface.OnDismissListener {
    override fun onDismiss(dialog: DialogInterface) {
        // The fragment's view model is activity-scoped, so the activity's store gives the same one.
        val viewModel = ViewModelProvider(fragment.requireActivity(), fragment.viewModelFactory)[KeypadViewModel::class.java]
        viewModel.setHasNotificationsPermission(PermissionUtils.hasNotificationPermission(context), false)
    }
}
