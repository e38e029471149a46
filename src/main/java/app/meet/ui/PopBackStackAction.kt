package app.meet.ui

import androidx.navigation.NavController

/**
 * Each invocation calls navController.popBackStack() once, with no check first.
 */
class PopBackStackAction(
    val navController: NavController
) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
