/*
 * Boolean callback object that ignores its argument and does nothing.
 */
package app.call

object BooleanSink : (Boolean) -> Unit {
    override fun invoke(p1: Boolean) = Unit
}
