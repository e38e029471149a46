/*
 * Callback that navigates from the more menu to the away-message screen, passing no arguments.
 */
package app.settings

import androidx.navigation.NavController
import com.beldavio.android_app.R

class NavigateToAwayMessageAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(R.id.action_moreMenuFragment_to_profileAwayMessage, null)
    }
}
