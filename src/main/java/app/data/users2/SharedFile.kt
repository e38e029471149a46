package app.data.users2

import com.google.gson.annotations.SerializedName

/**
 * <p>
 * Mapping:
 * <pre>
 * {
 *   "data": string,
 *   "is_public": boolean,
 *   "file_key": string,
 * }
 * </pre>
 */
class SharedFile(
    @SerializedName("data")
    private val data: String?
) {
    @SerializedName("is_public")
    private val isPublic = false

    /**
     * Only fileKey is readable outside; data and is_public stay private.
     */
    @SerializedName("file_key")
    val fileKey: String? = null
}
