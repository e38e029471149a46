/*
 * Wraps DepartmentsFragment's view model and its NavController into a composable that renders
 * ContactsScreen.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

class DepartmentsComposable(private val fragment: DepartmentsFragment) {
    @Composable
    operator fun invoke() {
        ContactsScreen(
            viewModel = fragment.viewModel,
            navController = fragment.findNavController()
        )
    }
}
