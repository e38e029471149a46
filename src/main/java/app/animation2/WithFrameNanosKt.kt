package app.animation2

import Y0.z0_2
import s0.j0_2
import kotlin.coroutines.coroutineContext

suspend inline fun <R> withFrameNanos(noinline block: (frameTimeNanos: Long) -> R): R {
    val element =
        coroutineContext[z0_2.a_2.d]

    // With no such element in the context, block goes to j0_2's F0 instead.
    return if (element == null) {
        j0_2.a(coroutineContext).F0(block)
    } else {
        element.n0()
    }
}
