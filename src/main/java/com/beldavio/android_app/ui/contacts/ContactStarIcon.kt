package com.beldavio.android_app.ui.contacts

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.contacts2.ContactUiModel

@Composable
fun ContactStarIcon(
    chat: State<ContactUiModel>
) {
    // A null contact is treated as not favorite.
    Icon(
        if (chat.value.contact?.isFavorite == true) A0.b_2.l() else o0.e_2.a(),
        contentDescription = ""
    )
}
