/*
 * Top bar back action; pops the current destination off the back stack.
 */
package app.contacts.settings

import androidx.navigation.NavController

internal class PopBackStackAction(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }

}
