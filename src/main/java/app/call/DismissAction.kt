/*
 * No-argument callback object whose invocation does nothing and returns Unit.
 */
package app.call

object DismissAction : () -> Unit {
    override fun invoke() = Unit
}
