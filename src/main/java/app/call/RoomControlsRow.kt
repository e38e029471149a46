/*
 * Draws the overlay's control buttons. While visible, a hide button sets visibleState to false.
 * Otherwise a show button sets it to true, and a dismiss button calls onDismiss.
 */
package app.call

import e0.E0_2
import app.data.W7_2
import kotlin.jvm.internal.Lambda
import s0.n0_2

/**
 * Controls of the member overlay: a hide button while [visible], otherwise a show
 * button followed by the dismiss button.
 */
class RoomControlsRow(
    @JvmField val visible: Boolean,
    @JvmField val visibleState: n0_2<Boolean>,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val flags: Int
) : Lambda<Unit>(2), (s0.h_2, Int) -> Unit {

    override fun invoke(p1: s0.h_2, p2: Int) {
        // Only bits 0, 1 and 3 of p2 decide skipping. p2 = 6 masks to 2 and may go to y() when v()
        // is true, while p2 = 3 always draws.
        if ((p2 and 0xb) == 2 && p1.v()) {
            p1.y()
        } else {
            val empty = s0.h_2.a_2.a
            val visible = this.visible
            val visibleState = this.visibleState
            if (visible) {
                p1.e(949269030)
                p1.e(1157296644)
                val stateChanged = p1.J(visibleState)
                var hideAction = p1.f()
                // A new SetFalseAction is made and handed to C only when J(visibleState) is true
                // or f() gave the empty value; otherwise the earlier one is reused. The show
                // branch below follows the same rule.
                if (stateChanged || hideAction === empty) {
                    hideAction = SetFalseAction(visibleState)
                    p1.C(hideAction)
                }
                p1.G()
                HideButton(hideAction as () -> Unit, null, p1, 0, 2)
                p1.G()
            } else {
                p1.e(949269129)
                p1.e(1157296644)
                val stateChanged = p1.J(visibleState)
                var showAction = p1.f()
                if (stateChanged || showAction === empty) {
                    showAction = SetTrueAction2(visibleState)
                    p1.C(showAction)
                }
                p1.G()
                ShowButton(showAction as () -> Unit, null, p1, 0, 2)
                W7_2.e(E0_2.t(D0.g_2.a_2.d, 8), p1)
                // The dismiss flags keep bits 7 to 9 of flags, shifted down by 6; for example,
                // flags 0x100 gives 4.
                DismissButton(onDismiss, null, p1, flags shr 6 and 0xe, 2)
                p1.G()
            }
        }
    }
}
