/*
 * Groups the busy, no-answer and unreachable GalreNix cases, each optional under its own new_ key,
 * with isActive defaulting to true.
 */
package model.galrenix

import com.google.gson.annotations.SerializedName

data class GalreNixWrapper(
    @SerializedName("is_active")
    val isActive: Boolean = true,
    @SerializedName("new_when_busy")
    val whenBusy: GalreNixDetails? = null,
    @SerializedName("new_no_answer")
    val whenNoAnswer: GalreNixDetails? = null,
    @SerializedName("new_when_unreachable")
    val whenUnreachable: GalreNixDetails? = null,
)
