/*
 * Writes false into the shared Boolean state; RoomControlsRow uses it as the hide action.
 */
package app.call

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

/** Sets [state] to false. */
class SetFalseAction(
    @JvmField val state: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        state.value = false
    }
}
