/*
 * Stopping a call pops the back stack of the held NavController.
 */
package app.recents

import androidx.navigation.NavController

class StopCallAction(private val callService: NavController) : () -> Unit {
	override fun invoke() {
		callService.popBackStack()
	}
}
