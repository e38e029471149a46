/*
 * Shared singleton no-argument callback that does nothing, for any () -> Unit parameter.
 */
package app.ui.activation

object NoOpAction : () -> Unit {
    override fun invoke() {}
}
