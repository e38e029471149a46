package com.beldavio.android_app.ui.contacts

import androidx.navigation.NavController

class NavIconBackAction(
  val navController: NavController
) : () -> Unit {
  /**
   * Navigation-icon handler. Each tap runs navController.popBackStack() on the held controller.
   */
  override fun invoke() {
    navController.popBackStack()
  }
}
