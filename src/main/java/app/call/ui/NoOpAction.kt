/*
 * Takes no arguments and does nothing; used as the panel's show-admit-all-dialog callback.
 */
package app.call.ui

internal object NoOpAction : () -> Unit {
    override fun invoke() {
        // Preview no-op
    }
}
