/*
 * Shows the contacts top bar with the navigation controller, under a content alpha of high.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.navigation.NavController

class ContactsScreenContent(
    private val callbacks: NavController
) {

    @Composable
    fun Content() {
        // Children read LocalContentAlpha as ContentAlpha.high unless they provide their own.
        CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
            ContactsTopBar(callbacks)
        }
    }
}
