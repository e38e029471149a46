/*
 * Shared no-op callback, used as a default when none is given.
 */
package app.ui.activation

internal object EmptyLambda : () -> Unit {
    override fun invoke() = Unit
}
