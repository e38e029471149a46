/*
 * Routes a variant status to the one callback for its subtype; a null callback, or a status
 * outside these three subtypes, makes the call do nothing.
 */
package app.emoji.ui

/**
 * Processor of variant items to map them into appropriate type
 */
internal class VariantSelectHandler(
    val onSelected: ((u: VariantState.Status.Selected) -> Unit)?,
    val onPending: ((p: VariantState.Status.Pending) -> Unit)?,
    val onError: ((s: VariantState.Status.Error) -> Unit)?,
) : (VariantState.Status) -> Unit {

    override fun invoke(v: VariantState.Status) {
        if (v is VariantState.Status.Selected) {
            onSelected?.invoke(v)
        } else if (v is VariantState.Status.Pending) {
            onPending?.invoke(v)
        } else if (v is VariantState.Status.Error) {
            onError?.invoke(v)
        }
    }
}
