/*
 * A single stateless callback that returns Unit and has no other effect.
 */
package app.settings

object NoOpCallback : () -> Unit {
    override fun invoke() = Unit
}
