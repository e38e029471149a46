/*
 * Navigates the held NavController to a fixed action id, with no arguments, when invoked.
 */
package app.settings

import androidx.navigation.NavController

class ShowToastAction(navController: NavController) : () -> Unit {
    private val toaster: NavController = navController

    override fun invoke() {
        val actionId = 2131361935
        this.toaster.navigate(actionId, null)
    }
}
