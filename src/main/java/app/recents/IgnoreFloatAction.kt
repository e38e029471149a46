/*
 * Float callback that discards every value, so a slider ignores drags.
 */
package app.recents

object IgnoreFloatAction : Function1<Float, Unit> {
    override fun invoke(p1: Float) {}
}
