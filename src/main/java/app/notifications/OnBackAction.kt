/*
 * A lambda that calls onBackPressed, doing nothing when the dispatcher is null.
 */
package app.notifications

import androidx.activity.OnBackPressedDispatcher as y_2

class OnBackAction(private val callback: y_2?) : () -> Unit {
    override fun invoke() {
        callback?.onBackPressed()
    }

}
