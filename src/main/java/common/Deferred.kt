package common

import com.google.gson.annotations.SerializedName

/**
 * One page of a paged list: the items of the page, its number (from 1) and the number of pages.
 */
class Deferred<T>(
    @SerializedName("items") private val items: T,
    @SerializedName("page") private val page: Int,
    @SerializedName("total_pages") private val totalPages: Int,
) {
    fun items(): T = items

    fun pageIndex(): Int = page

    fun totalPages(): Int = totalPages
}
