/*
 * Shows GaldeRiaScreen for the hunt-groups fragment, passing it the fragment's view model and
 * navigation controller.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController

@Composable
fun HuntGroupsContentComposable(fragment: HuntGroupsFragment) {
    GaldeRiaScreen(
        viewModel = fragment.viewModel,
        navController = fragment.findNavController(),
    )
}
