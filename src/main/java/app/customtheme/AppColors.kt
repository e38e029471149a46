/*
 * Holds a light and a dark background colour and repeats them under the aliases background and
 * titleColor. Equality and hashing read those aliases, so two instances match exactly when both
 * colours match.
 */
package app.customtheme

import androidx.compose.ui.graphics.Color

data class AppColors(
    val backgroundLight: Color,
    val backgroundDark: Color,
) {
    /**
     * The same two colours under the names the other half of this class gave them.
     */
    val background: Color get() = backgroundLight
    val titleColor: Color get() = backgroundDark

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is AppColors) return false

        return background == other.background &&
            titleColor == other.titleColor

    }

    override fun hashCode(): Int {
        var result = background.hashCode()
        // Uses the usual 31-multiplier mix, so equal instances always give equal hashes.
        result = 31 * result + titleColor.hashCode()
        return result
    }

    override fun toString(): String =
        "AppColors(" +
            "titleColor=${titleColor.toString()})"
}
