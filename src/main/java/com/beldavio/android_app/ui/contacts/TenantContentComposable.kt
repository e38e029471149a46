/*
 * Shows the tenant chat screen with the fragment's view model and nav controller. Its chat-open
 * callback goes through NewChatNavigationAction, which posts a "newChat" fragment result.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.runtime.Composable
import androidx.navigation.fragment.findNavController
import app.contacts2.TenantChatScreen as TenantScreen

// ── Composables ───────────────────────────────────────────────────────────────
@Composable
fun TenantContentComposable(fragment: TenantFragment) {
    TenantScreen(
        viewModel = fragment.viewModel,
        navController = fragment.findNavController(),
        navigateToChat = NewChatNavigationAction(fragment),
    )
}
