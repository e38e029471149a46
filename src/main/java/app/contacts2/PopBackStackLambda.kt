/*
 * Passes a NavController's popBackStack wherever a () -> Unit is expected.
 */
package app.contacts2

import androidx.navigation.NavController

class PopBackStackLambda(private val navController: NavController) : () -> Unit {
    override fun invoke() {
        navController.popBackStack()
    }
}
