/*
 * No-op zero-argument callback that TestGroupPreviewLambda passes to ChatAppBar.
 */
package app.chat.compose

internal object UnitLambda4 : Function0<Unit> {
    override fun invoke() = Unit
}
