/*
 * Shows a filled star when the state's galdeRia is non-null and marked favourite. It shows an
 * outlined star when galdeRia is null or not a favourite.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import app.contacts2.GaldeRiaUiModel
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Star
import androidx.compose.material.icons.outlined.StarBorder

@Composable
fun ContactStatusIcon(uiState: androidx.compose.runtime.State<GaldeRiaUiModel>) {
  val contact = uiState.value.galdeRia
  val icon = if (contact != null && contact.favourite) {
    Icons.Filled.Star
  } else {
    Icons.Outlined.StarBorder
  }
  Icon(
    imageVector = icon,
    contentDescription = ""
  )
}
