/*
 * Does nothing when called; used as the reset callback of the preview chip bar.
 */
package app.call.ui

internal object NoOpVoidAction : () -> Unit {
    override fun invoke() {
        // Preview no-op
    }
}
