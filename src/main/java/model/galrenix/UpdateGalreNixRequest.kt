/*
 * Request body that nests a GalreNixWrapper under the JSON key call_handling.
 */
package model.galrenix

import com.google.gson.annotations.SerializedName

data class UpdateGalreNixRequest(
    @SerializedName("call_handling")
    val galreNix: GalreNixWrapper,
)
