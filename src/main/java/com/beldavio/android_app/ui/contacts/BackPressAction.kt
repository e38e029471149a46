package com.beldavio.android_app.ui.contacts

import androidx.navigation.NavController

class BackPressAction(
  val navController: NavController
) : () -> Unit {
  /**
   * Back-press handler. Each call runs navController.popBackStack() on the held controller.
   */
  override fun invoke() {
    navController.popBackStack()
  }
}
