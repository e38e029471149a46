/*
 * Navigates from the account screen along its action to the camera QR scanner when invoked.
 */
package app.accounts

import com.beldavio.android_app.R
import androidx.navigation.NavController

class NavigateToThirdDestinationAction(private val navController: NavController) : () -> Unit {
  override fun invoke() {
    navController.navigate(R.id.action_account_to_useCameraQrCode)
  }
}
