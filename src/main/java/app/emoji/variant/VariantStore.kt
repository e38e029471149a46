package app.emoji.variant

import com.vanniktech.emoji.Emoji as a_2

/**
 * Interface to facilitate with variant emoji session manager
 */
interface VariantStore {

    /**
     * Restores the persisted variants and returns the stored variant of [baseEmoji], or [baseEmoji] itself
     */
    fun resolveVariant(baseEmoji: a_2): a_2

    /**
     * Saves the selected variant
     */
    fun saveVariant(newVariant: a_2)

    /**
     * Persists all the saved variants
     */
    fun persist()
}
