/*
 * Re-runs SectionLabel with the stored flags2, modifier and text. flags first gets bit 0 set, so 6
 * becomes 7 and 7 stays 7, before it goes through p.n_2.l.
 */
package app.call

import D0.g_2
import kotlin.jvm.internal.Lambda

/** Recomposes [SectionLabel] with the captured text and modifier. */
class LabelText(
    @JvmField val flags: Int,
    @JvmField val flags2: Int,
    @JvmField val modifier: g_2,
    @JvmField val text: String
) : Lambda<Unit>(2), (s0.h_2, Int) -> Unit {

    override fun invoke(p1: s0.h_2, p2: Int) {
        val changed = p.n_2.l(flags or 1)
        val modifier = this.modifier
        val text = this.text
        SectionLabel(changed, flags2, p1, modifier, text)
    }
}
