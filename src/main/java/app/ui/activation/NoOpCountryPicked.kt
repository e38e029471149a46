/*
 * Ignores the picked ActivationItem, so picking a country updates no state.
 */
package app.ui.activation

import activation.coroutines.ActivationItem

val NoOpCountryPicked: (ActivationItem) -> Unit = { }
