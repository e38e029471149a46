/*
 * Image size metadata read from JSON, with value equality over all four nullable dimensions.
 */
package app.chat.message

import com.google.gson.annotations.SerializedName as c_2

class FileMetaData {

    /**
     * Gson maps these JSON keys, such as "thumbnail_width", onto the Kotlin properties.
     */
    @c_2("width")
    val width: Int? = null
    @c_2("height")
    val height: Int? = null
    @c_2("thumbnail_width")
    val thumbnailWidth: Int? = null
    @c_2("thumbnail_height")
    val thumbnailHeight: Int? = null

    /**
     * For 1920 by 1080 this gives 1920/1080 ≈ 1.78. It gives 1f when either size is null or height
     * is 0, which avoids dividing by zero.
     */
    val aspectRatio: Float
        get() = if (width != null && height != null && height != 0)
            width.toFloat() / height
        else
            1f

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is FileMetaData) return false
        if (width != other.width) return false
        if (height != other.height) return false
        if (thumbnailWidth != other.thumbnailWidth) return false
        return if (thumbnailHeight != other.thumbnailHeight) false else true
    }

    /**
     * Treats null as 0 and mixes fields with factor 31, so objects that are equal under equals
     * hash the same.
     */
    override fun hashCode(): Int {
        var result: Int = width ?: 0
        result = 31 * result + (height ?: 0)
        result = 31 * result + (thumbnailWidth ?: 0)
        result = 31 * result + (thumbnailHeight ?: 0)
        return result
    }

    override fun toString(): String {
        return "FileMetaData(width=$width, height=$height, thumbnailWidth=$thumbnailWidth, thumbnailHeight=$thumbnailHeight)"
    }
}
