/*
 * Composable content that renders ContactScreen with the fragment's view model and the coroutine
 * scope that viewCoroutineScope() returns for the compose view.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.ComposeView
import views.viewCoroutineScope

class ContactViewContentLambda(
    private val fragment: ContactViewFragment,
    private val composeView: ComposeView,
) {
    @Composable
    operator fun invoke() {
        ContactScreen(fragment.viewModel, composeView.viewCoroutineScope())
    }
}
