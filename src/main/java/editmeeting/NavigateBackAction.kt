/*
 * Navigates up the back stack when invoked, for use as a no-argument click callback.
 */
package editmeeting

import androidx.navigation.NavController

class NavigateBackAction(
    private val navController: NavController,
) : () -> Unit {
    override fun invoke() {
        navController.navigateUp()
    }
}
