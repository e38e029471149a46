/*
 * Infers soft-keyboard visibility from the height of a view on each global layout. A smaller
 * height reports visible, a larger one reports hidden, and an equal one reports nothing. While
 * lastHeight is still 0, as on the first layout, only the height is recorded.
 */
package app.chat2

import android.view.View
import android.view.ViewTreeObserver

class KeyboardLayoutListener(
    private val view: View,
    private val listener: KeyboardVisibilityListener,
) : ViewTreeObserver.OnGlobalLayoutListener {

    private var lastHeight = 0

    override fun onGlobalLayout() {
        val currentHeight = view.height
        if (lastHeight != 0) {
            if (lastHeight > currentHeight) {
                listener.onVisibilityChanged(true)
            } else if (lastHeight < currentHeight) {
                listener.onVisibilityChanged(false)
            }
        }
        lastHeight = currentHeight
    }
}
