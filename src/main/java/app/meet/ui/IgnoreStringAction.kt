/*
 * Shared single-string action that discards its argument and does nothing.
 */
package app.meet.ui

object IgnoreStringAction : (String) -> Unit {
    override fun invoke(value: String) {
    }
}
