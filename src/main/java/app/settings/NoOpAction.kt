/*
 * A single stateless callback with no effect, for slots that need a () -> Unit.
 */
package app.settings

object NoOpAction : () -> Unit {
    override fun invoke() {
    }
}
