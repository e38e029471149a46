/*
 * Keeps the screen's composable lambdas. The text button label sits in a field, while the waiting
 * room preview lambda is built once when the object initialises and the result is not kept.
 */
package app.call

import kotlin.jvm.internal.Lambda
import n0.a4_2
import n0.d4_2
import n0.e4_2
import Y0.G0_2

/** Composable lambda singletons of the meeting room screen. */
object ButtonLambdas {
    @JvmField
    val textButtonLambda: z0.a_2 = z0.b_2.c(1979298545, TextButtonLabel, false)

    init {
        z0.b_2.c(-746632941, WaitingRoomPreview, false)
    }
}

/** Text shown inside a text button. */
object TextButtonLabel : Lambda<Unit>(3), (e0.z0_2, s0.h_2, Int) -> Unit {
    override fun invoke(p1: e0.z0_2, p2: s0.h_2, p3: Int) {
        // Only bits 0, 4 and 6 of p3 matter here. p3 = 18 masks to 16 and may skip to y(), while
        // 17 or 80 always draw.
        if ((p3 and 0x51) == 16 && p2.v()) {
            p2.y()
        } else {
            a4_2.c(
                A0.b_2.w(2132017235, p2), null, 0L, G0_2.q(16),
                null, null, null, G0_2.p(0.25), null, null, 0L, 0,
                false, 0, null, (p2.n(e4_2.a_5) as d4_2).k, p2, 12585984, 0, 32630
            )
        }
    }
}

/** Waiting room with callbacks that do nothing. */
object WaitingRoomPreview : Lambda<Unit>(2), (s0.h_2, Int) -> Unit {
    override fun invoke(p1: s0.h_2, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.v()) {
            p1.y()
        } else {
            WaitingRoom(EmptyAction, NoopAction, MeetingRoomScreen.roomPadding(D0.g_2.a_2.d), p1, 54, 0)
        }
    }
}
