package app.haptic

import android.view.HapticFeedbackConstants
import android.view.View

/**
 * Performs haptic feedback on the given view.
 */
class HapticFeedback(private val view: View) : AccountsAdapter {

    /**
     * Value 0 performs a long-press feedback and value 9 a text-handle-move feedback.
     * Other values do nothing.
     */
    override fun performFeedback(digit: Int) {
        // The Boolean from performHapticFeedback is ignored, so feedback the view declines to
        // perform fails silently.
        when (digit) {
            0 -> view.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS)

            9 -> view.performHapticFeedback(HapticFeedbackConstants.TEXT_HANDLE_MOVE)
        }
    }
}
