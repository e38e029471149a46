package app.call.model

import com.google.gson.annotations.SerializedName

/**
 * Command sequence number with its method.
 */
class CSeq(
    @SerializedName("seq") private var seq: Int,
    @SerializedName("method") private val method: String?,
) {
    fun getSeq(): Int = seq
    /**
     * Mutates in place, so every holder of this instance sees the new number.
     */
    fun increment() { seq++ }
}
