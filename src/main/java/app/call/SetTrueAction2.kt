/*
 * Writes true into the shared Boolean state; RoomControlsRow uses it as the show action.
 */
package app.call

import kotlin.jvm.internal.Lambda
import androidx.compose.runtime.MutableState

/** Sets [state] to true. */
class SetTrueAction2(
    @JvmField val state: MutableState<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        state.value = true
    }
}
