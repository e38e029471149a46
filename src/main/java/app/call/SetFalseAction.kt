package app.call

import kotlin.jvm.internal.Lambda
import s0.n0_2

/** Sets [state] to false. */
class SetFalseAction(
    @JvmField val state: n0_2<Boolean>
) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        // Writes unconditionally, so repeated calls just leave the state false.
        state.value = false
    }
}
