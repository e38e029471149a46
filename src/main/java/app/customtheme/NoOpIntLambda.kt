/*
 * Singleton Int callback that ignores its argument; ErrorLambda passes it as onSelected.
 */
package app.customtheme

object NoOpIntLambda : (Int) -> Unit {
    override fun invoke(value: Int) {}
}
