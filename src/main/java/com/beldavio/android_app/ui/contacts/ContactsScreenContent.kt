package com.beldavio.android_app.ui.contacts

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import e1.A_2
import n0.l0_2

class ContactsScreenContent(
    private val callbacks: w3.i_2
) {

    @Composable
    fun Content() {
        // The provided value reaches only ContactsTopBar and what it composes.
        CompositionLocalProvider(l0_2.a_5 provides A_2.f()) {
            ContactsTopBar(callbacks)
        }
    }
}
