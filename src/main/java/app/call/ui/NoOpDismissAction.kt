/*
 * Does nothing when invoked; used as the preview panel's unblock-user callback.
 */
package app.call.ui

internal object NoOpDismissAction : () -> Unit {
    override fun invoke() {
        // Preview no-op
    }
}
