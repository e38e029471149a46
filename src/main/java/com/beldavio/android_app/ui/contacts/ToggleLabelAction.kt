/*
 * Flips isLoading, the same flag that opens and closes the phone-book dropdown.
 */
package com.beldavio.android_app.ui.contacts

import app.contacts2.AddContactViewModel

internal class ToggleLabelAction(private val viewModel: AddContactViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.isLoading.value = !viewModel.isLoading.value
    }
}
