package app.recents

import w3.i_2

/**
 * Passable wherever a no-argument callback is expected.
 */
class StopCallAction(private val callService: i_2) : () -> Unit {
	override fun invoke() {
		callService.n()
	}
}
