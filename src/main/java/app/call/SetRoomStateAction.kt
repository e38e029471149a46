/*
 * Replaces the held LayoutOptions state with each value passed, which recomposes any readers of
 * it.
 */
package app.call

import androidx.compose.runtime.MutableState

class SetRoomStateAction(
    private val stateHolder: MutableState<LayoutOptions>,
) : (LayoutOptions) -> Unit {
    override fun invoke(options: LayoutOptions) {
        stateHolder.value = options
    }
}
