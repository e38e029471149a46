package app.customtheme

import androidx.compose.runtime.MutableState

/**
 * Hides on a positive result and passes the pending value to [onConfirm].
 */
class ToggleVisibility(
    private val onToggle: MutableState<Boolean>,
    private val favorite: MutableState<Any?>,
    private val onConfirm: (Any) -> Unit
) : (Boolean) -> Unit {
    override fun invoke(updateFavorite: Boolean) {
        // Visibility is the inverse of the result, so a negative result keeps it shown.
        onToggle.value = !updateFavorite

        if (updateFavorite)
            // favorite must be non-null on a positive result, or !! throws.
            onConfirm.invoke(favorite.value!!)
    }
}
