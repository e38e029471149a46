/*
 * Request body for adding a contact, serialized under snake_case Gson names, with one entry per
 * typed detail.
 */
package app.contact.model

import com.google.gson.annotations.SerializedName as c_2

data class AddContactRequest(
    @c_2("first_name")
    val firstName: String,
    @c_2("last_name")
    val lastName: String,
    @c_2("company_name")
    val companyName: String,
    @c_2("details")
    val details: List<AddContactRequestDetails>,
)
