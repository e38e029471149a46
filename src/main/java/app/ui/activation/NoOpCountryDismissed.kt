/*
 * Accepts an ActivationItem and discards it, so no state changes.
 */
package app.ui.activation

import activation.coroutines.ActivationItem

val NoOpCountryDismissed: (ActivationItem) -> Unit = { }
