/*
 * A single-method callback, so a lambda can implement it; KeyboardLayoutListener passes true when
 * the view shrinks and false when it grows.
 */
package app.chat2

fun interface KeyboardVisibilityListener {
    fun onVisibilityChanged(isVisible: Boolean)
}
