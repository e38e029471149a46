package com.beldavio.android_app.ui.contacts

import Y0.G0_2
import androidx.compose.runtime.Composable

class DepartmentsComposable(private val fragment: DepartmentsFragment) {
    @Composable
    operator fun invoke() {
        // Uses the fragment's current view model value and a scope built from the fragment.
        ContactsScreen(
            viewModel = fragment.viewModel.value,
            scope = G0_2.m(fragment)
        )
    }
}
