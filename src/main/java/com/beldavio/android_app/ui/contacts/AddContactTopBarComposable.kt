/*
 * Places the add-contact save button in the top bar's row, providing ContentAlpha.high so the icon
 * draws at full content alpha.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.ContentAlpha
import androidx.compose.material.LocalContentAlpha
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import app.contacts2.AddContactViewModel

@Composable
fun RowScope.AddContactTopBarComposable(viewModel: AddContactViewModel, fragment: AddContactFragment) {
    CompositionLocalProvider(LocalContentAlpha provides ContentAlpha.high) {
        AddContactContentComposable(viewModel, fragment)
    }
}
