/*
 * A no-argument callback that does nothing when called.
 */
package app.call

object EmptyUnitProvider : Function0<Unit> {
    override fun invoke() {

    }
}
