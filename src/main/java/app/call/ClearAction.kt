/*
 * No-argument callback object whose invocation does nothing and returns Unit.
 */
package app.call

object ClearAction : () -> Unit {
    override fun invoke() = Unit
}
