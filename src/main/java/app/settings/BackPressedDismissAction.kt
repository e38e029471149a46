/*
 * Triggers a back press through the dispatcher, or nothing if it is null.
 */
package app.settings

import androidx.activity.OnBackPressedDispatcher as y_2

class BackPressedDismissAction(private val backCallback: y_2?) : () -> Unit {
    override fun invoke() {
        backCallback?.onBackPressed()
    }
}
