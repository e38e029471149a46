/*
 * Callback that navigates from the more menu to the help-and-about screen, passing no arguments.
 */
package app.settings

import androidx.navigation.NavController
import com.beldavio.android_app.R

class NavigateToHelpAndAboutAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(R.id.action_moreMenuFragment_to_helpAndAboutFragment, null)
    }
}
