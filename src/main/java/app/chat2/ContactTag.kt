/*
 * Gson model of a contact tag, mapping snake_case JSON keys to name fields and a list of detail
 * entries.
 */
package app.chat2

import com.google.gson.annotations.SerializedName

data class ContactTag(
    @SerializedName("first_name")
    val firstName: String = "",
    @SerializedName("last_name")
    val lastName: String = "",
    @SerializedName("company_name")
    val companyName: String = "",
    @SerializedName("_details")
    val details: List<ContactTagDetails>
)
