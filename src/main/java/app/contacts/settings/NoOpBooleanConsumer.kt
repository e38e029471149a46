/*
 * Shared do-nothing callback for toggles, the default sort-change handler.
 */
package app.contacts.settings

internal object NoOpBooleanConsumer : (Boolean) -> Unit {

    override fun invoke(value: Boolean) {
        // no-op
    }

}
