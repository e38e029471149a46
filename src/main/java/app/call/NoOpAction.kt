/*
 * Shared no-argument callback whose invocation does nothing, used to fill unused slots.
 */
package app.call

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
