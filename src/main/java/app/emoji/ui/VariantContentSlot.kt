package app.emoji.ui

import androidx.compose.runtime.Composable

/**
 * Slot functions for the different content states based on the current variant.
 *
 * If a slot is not provided, the default item content is drawn instead.
 *
 * @param selectedContent slot function into which details of the [VariantState.Status.Selected] state will be provided
 * @param pendingContent slot function into which details of the [VariantState.Status.Pending] state will be provided
 * @param errorContent slot function into which details of the [VariantState.Status.Error] state will be provided
 */
internal class VariantContentSlot(
    val selectedContent: (@Composable EmojiItemState.(v: VariantState.Status.Selected) -> Unit)?,
    val pendingContent: (@Composable EmojiItemState.(d: VariantState.Status.Pending) -> Unit)?,
    val errorContent: (@Composable EmojiItemState.(p: VariantState.Status.Error) -> Unit)?,
) : @Composable EmojiItemState.() -> Unit {

    /**
     * Draws the slot matching the current variant status. A null slot, or a status other than
     * Selected, Pending or Error, falls back to the default item content.
     */
    @Composable
    override fun invoke(
        s: EmojiItemState,
    ) {
        when (val variant = s.variant.status.value) {
            is VariantState.Status.Selected -> selectedContent?.invoke(s, variant) ?: EmojiItemContent(s)

            is VariantState.Status.Pending -> pendingContent?.invoke(s, variant) ?: EmojiItemContent(s)

            is VariantState.Status.Error -> errorContent?.invoke(s, variant) ?: EmojiItemContent(s)

            else -> EmojiItemContent(s)
        }
    }
}
