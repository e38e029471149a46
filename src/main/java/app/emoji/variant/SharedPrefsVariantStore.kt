/*
 * Keeps chosen emoji variants in an in-memory list, one per W() value, backed by private
 * SharedPreferences. resolveVariant loads the stored string only while the list is empty,
 * saveVariant changes only the list, and persist writes it back as one "~"-joined string.
 */
package app.emoji.variant

import android.content.Context
import android.content.SharedPreferences
import app.spans.a_2
import app.spans.d_2

/**
 * Implementation of [VariantStore] that uses [SharedPreferences] to store the selected variants.
 *
 * @param context which can be safely references
 */
internal class SharedPrefsVariantStore(context: Context) : VariantStore {

    companion object {
        const val STORAGE_PREF_KEY = "variant-emojis"

        private const val STORE_PREF_NAME = "variant-emoji-manager"
    }

    private val prefs: SharedPreferences = context.applicationContext.getSharedPreferences(
        STORE_PREF_NAME,
        Context.MODE_PRIVATE
    )

    private var variants: ArrayList<a_2> = arrayListOf()

    override fun resolveVariant(baseEmoji: a_2): a_2 {
        if (variants.isEmpty()) {
            // A missing or empty value is skipped before split, because splitting an empty string
            // gives one empty entry; entries for which d_2.b returns null are dropped.
            prefs.getString(STORAGE_PREF_KEY, "").orEmpty().takeIf { it.isNotEmpty() }
                ?.split("~")
                ?.mapNotNull { emojiEntry -> d_2.b(emojiEntry) }
                ?.let { variants = ArrayList(it) }
        }

        return variants.find { it.W() == baseEmoji.W() } ?: baseEmoji
    }

    override fun saveVariant(newVariant: a_2) {
        val emojiWithoutVariant = newVariant.W()

        val emojiIndex = variants.indexOfFirst { variant -> variant.W() == emojiWithoutVariant }

        // An equal entry with the same W() means nothing changes; a different one is removed, so
        // the new variant goes to the end and each W() appears once.
        if (emojiIndex != -1) {
            val activeVariant = variants[emojiIndex]
            if (activeVariant == newVariant) return else variants.removeAt(emojiIndex)
        }

        variants.add(newVariant)
    }

    override fun persist() {
        if (variants.isNotEmpty()) {
            // Each entry gets a trailing "~" and the last one is cut, so entries whose m() gives A
            // and B become "A~B".
            val joined = StringBuilder(5 * variants.size).apply {
                for (i in variants.indices) {
                    append(variants[i].m()).append("~")
                }
            }.let { sb ->
                sb.setLength(sb.length - 1)
                sb.toString()
            }

            prefs.edit().putString(STORAGE_PREF_KEY, joined).apply()
        } else {
            // An empty list removes the key, so a later load finds nothing.
            prefs.edit().remove(STORAGE_PREF_KEY).apply()
        }
    }
}
