/*
 * One JSON key-value detail of a short code; shortCodeId links it to its saved row.
 */
package app.data.users

import com.google.gson.annotations.SerializedName as c_2

class Feature(
    @JvmField val index: Int,
    @field:c_2(value = "feature_key")
    @JvmField val featureKey: String?,
    @field:c_2(value = "feature_value")
    @JvmField val featureValue: String?
) {
    var shortCodeId: Int = 0
}
