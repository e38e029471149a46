package model.galrenix

import com.google.gson.annotations.SerializedName

/**
 * All three cases are non-null here, while GalreNixWrapper makes each one optional.
 */
data class ApiUserGalreNix(
    @SerializedName("WhenBusyGalreNix")
    var whenBusy: GalreNixDetails,
    @SerializedName("WhenNoAnswerGalreNix")
    var whenNoAnswer: GalreNixDetails,
    @SerializedName("WhenUnreachableGalreNix")
    var whenUnreachable: GalreNixDetails,
)
