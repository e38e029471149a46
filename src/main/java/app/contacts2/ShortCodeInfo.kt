/*
 * Holds the pickup, listen, whisper and barge short codes, plus a lookup that picks one feature's
 * code from a ShortCodeDto list.
 */
package app.contacts2

import app.data.users.ShortCodeDto

data class ShortCodeInfo(
    val pickupCode: String? = null,
    val listenCode: String? = null,
    val whisperCode: String? = null,
    val bargeCode: String? = null
) {
    object FeatureLookup {
        /**
         * The first entry whose "feature" value matches wins; the result is null when none matches
         * or the list is empty.
         */
        fun List<ShortCodeDto>.findFeatureValue(feature: String): String? =
            this.firstOrNull {
                it.featureValueOr("feature", null) == feature
            }?.shortCode
    }

    companion object {
        /** The short code of the given feature among codes, as FeatureLookup finds it. */
        fun findFeatureValue(codes: List<ShortCodeDto>, feature: String): String? =
            with(FeatureLookup) { codes.findFeatureValue(feature) }
    }
}
