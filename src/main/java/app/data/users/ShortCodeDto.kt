/*
 * JSON shape of a short code with its feature details, plus lookup of a feature value by key.
 */
package app.data.users

import com.google.gson.annotations.SerializedName as c_2
import java.util.ArrayList

class ShortCodeDto(
    userUuid: String,
    @field:c_2(value = "short_code")
    val shortCode: String,
    features: ArrayList<Feature>
) {
    @field:c_2(value = "uuid")
    private var uuid: String? = null

    @field:c_2(value = "details")
    var features: List<Feature> = features

    /**
     * The first feature whose key matches wins, and its value is returned even if null; the
     * default comes back only when no key matches.
     */
    fun featureValueOr(featureKey: String?, defaultValue: String?): String? {
        for (feature in features) {
            if (feature.featureKey == featureKey) {
                return feature.featureValue
            }
        }
        return defaultValue
    }

    companion object {
        val DEFAULT_FEATURES: List<String> =
            listOf(
                "togglerecording",
                "playsound"
            )
    }
}
