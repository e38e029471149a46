package app.meet.ui

import w3.i_2

/**
 * Each invocation calls navController.n() once, with no check first.
 */
class PopBackStackAction(
    val navController: i_2
) : () -> Unit {
    override fun invoke() {
        navController.n()
    }
}
