/*
 * Gson model for one GalreNix case, with every field optional and defaulting to null or false.
 * When reading, thenTargetType also accepts the JSON key target_type.
 */
package model.galrenix

import com.google.gson.annotations.SerializedName

data class GalreNixDetails(
    @SerializedName("sound_uuid")
    val soundUuid: String? = null,

    @SerializedName("then")
    val then: String? = null,

    @SerializedName("then_target")
    val thenTarget: String? = null,

    @SerializedName(value = "then_target_type", alternate = ["target_type"])
    val thenTargetType: String? = null,
    @SerializedName("is_advanced")
    val isAdvanced: Boolean = false,
)
