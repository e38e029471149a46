/*
 * Draws one member overlay. The captured visible flag chooses between the member's avatar and its
 * status. A row follows, and its content is a RoomControlsRow built from the same visible,
 * visibleState, onDismiss and flags. visibleState is never read here; it only travels on to the
 * controls, whose actions write it.
 */
package app.call

import avatar.Avatar
import app.data.W7_2
import kotlin.jvm.internal.Lambda
import meet.MeetingSession
import meet.MemberState
import n0.c4_2
import s0.n0_2
import util.avatarColor
import util.avatarText
import Y0.y1_2

/**
 * Content of the animated member overlay: the member's avatar while [visible],
 * otherwise the member status, followed by a row with the room controls.
 */
class AnimatedRoomContent(
    @JvmField val flags: Int,
    @JvmField val layoutScope: e0.k_2,
    @JvmField val visibleState: n0_2<Boolean>,
    @JvmField val roomInfo: MemberState,
    @JvmField val viewModelHolder: MeetingSession,
    @JvmField val onDismiss: () -> Unit,
    @JvmField val visible: Boolean
) : Lambda<Unit>(3), (Z.q_2, s0.h_2, Int) -> Unit {

    override fun invoke(p1: Z.q_2, p2: s0.h_2, p3: Int) {
        val modifier = D0.g_2.a_2.d
        val flags = this.flags
        val visible = this.visible
        if (visible) {
            p2.e(-2056922170)
            val member = roomInfo
            // The avatar's text and color both come from member.info, and the size argument is a
            // fixed 56.
            Avatar(
                avatarText(member.info),
                avatarColor(member.info),
                56,
                Y6.c_2.i(I0.l0_2.p(modifier, 8), k0.i_2.a(6)),
                p2,
                384,
                0
            )
            p2.G()
        } else {
            p2.e(-2056921767)
            val statusModifier = I0.l0_2.p(modifier, 8)
            // The status flags keep bits 13 to 15 of flags, shifted down by 6, and always add
            // 0xc38. For example, flags 0xE000 gives 0x380 or 0xc38 = 0xfb8, and flags 0 gives
            // 0xc38.
            MemberStatus(roomInfo, statusModifier, viewModelHolder, false, p2, flags shr 6 and 0x380 or 0xc38, 0)
            p2.G()
        }

        // Row with the room controls, aligned inside the enclosing box
        val alignment = D0.a_2.a_3.a
        val rowModifier = layoutScope.f(modifier, alignment)
        p2.e(693286680)
        val measurePolicy = e0.x0_2.a(e0.d_2.a, D0.a_2.a_3.j, p2)
        p2.e(-1323940314)
        val density = p2.n(Y0.l0_2.e_4) as q1.c_2
        val layoutDirection = p2.n(Y0.l0_2.k_3) as q1.k_2
        val viewConfiguration = p2.n(Y0.l0_2.p_3) as y1_2
        val nodeFactory = X0.g_2.a_2.b_4
        val rowContent = V0.v_2.a(rowModifier)
        // The row is built only when x() returns an s0.d_2; any other value ends here with
        // W7_2.G() and a NullPointerException.
        if (p2.x() !is s0.d_2) {
            W7_2.G()
            throw NullPointerException()
        }
        p2.u()
        // r receives the node factory only when m() is true; otherwise B() is called instead.
        if (p2.m()) {
            p2.r(nodeFactory)
        } else {
            p2.B()
        }
        p2.w()
        Z8.d_2.t(p2, measurePolicy, X0.g_2.a_2.e_4)
        Z8.d_2.t(p2, density, X0.g_2.a_2.d_4)
        Z8.d_2.t(p2, layoutDirection, X0.g_2.a_2.f)
        G.Y_2.i(0, rowContent, w.e0_2.a(p2, viewConfiguration, X0.g_2.a_2.g, p2), p2, 2058660585)
        s0.L_2.a(
            arrayOf(c4_2.a_5.b(false)),
            z0.b_2.b(p2, -1808965230, RoomControlsRow(visible, visibleState, onDismiss, flags)),
            p2,
            56
        )
        p2.G()
        p2.H()
        p2.G()
        p2.G()
    }
}
