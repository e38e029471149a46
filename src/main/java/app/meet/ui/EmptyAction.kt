/*
 * Shared no-argument action whose invocation does nothing at all.
 */
package app.meet.ui

object EmptyAction : () -> Unit {
    override fun invoke() {
    }
}
