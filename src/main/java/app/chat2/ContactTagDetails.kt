package app.chat2

import com.google.gson.annotations.SerializedName

/**
 * One entry of the "_details" array in a ContactTag JSON body.
 */
data class ContactTagDetails(
    @SerializedName("type")
    val type: Int = 1,
    @SerializedName("value")
    val value: String,
    @SerializedName("label")
    val label: String = "",
    @SerializedName("primary")
    val primary: Boolean = false
)

/** An entry holding only [value], with the default type, label and primary flag. */
fun ContactTagDetails(value: String) = ContactTagDetails(value = value, type = 1)
