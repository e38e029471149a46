/*
 * Phone book summary from the API. totalContacts defaults to zero when it is constructed without
 * one.
 */
package app.contact.model

import com.google.gson.annotations.SerializedName as c_2

data class ApiPhoneBook(
    @c_2("uuid") var uuid: String,
    @c_2("name") var name: String,
    @c_2("total_contacts") var totalContacts: Int =0

)
