/*
 * Shared singleton no-argument callback that does nothing, for any () -> Unit parameter.
 */
package app.ui.activation

object NoOpCallback : () -> Unit {
    override fun invoke() {}
}
