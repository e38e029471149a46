/*
 * One typed detail in an add-contact request. The primary flag defaults to false when it is not
 * given.
 */
package app.contact.model

import com.google.gson.annotations.SerializedName as c_2

data class AddContactRequestDetails(
    @c_2("type")
    val type: Int,
    @c_2("value")
    val value: String,
    @c_2("label")
    val label: String,
    @c_2("primary")
    val primary: Boolean = false
)
