/*
 * A Boolean callback that does nothing with its argument.
 */
package app.call

object BooleanSinkAltLambda : Function1<Boolean, Unit> {
    override fun invoke(it: Boolean) {
    }
}
