/*
 * Shared do-nothing callback, used as the default navigation handler.
 */
package app.contacts.settings

internal object NoOpAction : () -> Unit {

    override fun invoke() {
        // no-op
    }

}
