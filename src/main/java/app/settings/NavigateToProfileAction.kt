/*
 * Callback that navigates from the more menu to the profile screen, passing no arguments.
 */
package app.settings

import androidx.navigation.NavController
import com.beldavio.android_app.R

class NavigateToProfileAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.navigate(R.id.action_moreMenuFragment_to_profileFragment4, null)
    }
}
