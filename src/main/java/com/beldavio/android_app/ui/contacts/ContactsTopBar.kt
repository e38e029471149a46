/*
 * An icon button whose tap pops the back stack through NavIconBackAction; its content is
 * ComposableSingletons.lambda7.
 */
package com.beldavio.android_app.ui.contacts

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.navigation.NavController
import app.contacts2.ComposableSingletons

@Composable
fun ContactsTopBar(navController: NavController) {
  IconButton(
    onClick = NavIconBackAction(navController),
    content = ComposableSingletons.lambda7
  )
}
