/*
 * Navigates up from the current destination with the given NavController when invoked.
 */
package app.accounts

import androidx.navigation.NavController

class NavigateUpAction(private val navController: NavController) : () -> Unit {
  override fun invoke() {
    navController.navigateUp()
  }
}
