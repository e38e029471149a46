/*
 * Writes each new text value into the shared room id state.
 */
package app.meet.ui

import androidx.compose.runtime.MutableState

class RoomIdStateSetter(
    val roomIdState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(value: String) {
        roomIdState.value = value
    }
}
