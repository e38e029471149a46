package app.call

import kotlin.jvm.internal.Lambda

/** Invokes [content] with the change flags of its slot. */
class ContentWrapper(
    @JvmField val flags: Int,
    @JvmField val content: (s0.h_2, Int) -> Unit
) : Lambda<Unit>(2), (s0.h_2, Int) -> Unit {
    override fun invoke(p1: s0.h_2, p2: Int) {
        if ((p2 and 0xb) == 2 && p1.v()) {
            p1.y()
        } else {
            // Bits 7–9 of the captured flags are passed as bits 1–3. For example, 0x380 becomes
            // 0xe.
            content(p1, flags shr 6 and 0xe)
        }
    }
}
