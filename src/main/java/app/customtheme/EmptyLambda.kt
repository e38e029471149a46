/*
 * Singleton no-argument function that does nothing, for any required empty callback.
 */
package app.customtheme

@Suppress("ObjectLiteralToLambda")
object EmptyLambda : () -> Unit {
    override fun invoke() {}
}
