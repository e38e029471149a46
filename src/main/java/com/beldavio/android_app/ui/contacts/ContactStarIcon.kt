/*
 * Shows a filled star when the state's contact is marked favourite and an outlined star otherwise,
 * including when there is no contact, recomposing whenever the state value changes.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import app.contacts2.ContactUiModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder

@Composable
fun ContactStarIcon(
    chat: State<ContactUiModel>
) {
    Icon(
        if (chat.value.contact?.isFavourite == true) Icons.Filled.Star else Icons.Outlined.StarBorder,
        contentDescription = ""
    )
}
