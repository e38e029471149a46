/*
 * Binds one country to a selection callback, so invoking it passes that country along.
 */
package app.ui.activation

import activation.coroutines.ActivationItem as CountryDetails

class CountrySelectionAction(
    val onSelected: (CountryDetails) -> Unit,
    val country: CountryDetails): () -> Unit {
    override fun invoke() {
        onSelected(country)
    }
}
