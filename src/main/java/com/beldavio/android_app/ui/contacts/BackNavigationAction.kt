package com.beldavio.android_app.ui.contacts

import androidx.navigation.NavController

class BackNavigationAction(
  val navController: NavController
) : () -> Unit {
  /**
   * Back action for the top bar. Each call runs navController.popBackStack().
   */
  override fun invoke() {
    navController.popBackStack()
  }
}
