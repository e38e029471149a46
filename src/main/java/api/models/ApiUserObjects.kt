/*
 * Gson-mapped bundle of the lists a user's objects response carries: sounds, short codes, phone
 * books, mailboxes, caller ids, hunt_groups entries and departments, each decoded into its own
 * model type.
 */
package api.models

import app.callerid.ApiCaller
import app.contact.model.ApiPhoneBook
import app.data.users.ShortCodeDto
import com.google.gson.annotations.SerializedName

data class ApiUserObjects(
    @SerializedName("sounds") val sounds: List<ApiSound>,
    @SerializedName("short_codes") val shortCodes: List<ShortCodeDto>,
    @SerializedName("phone_books") val phoneBooks: List<ApiPhoneBook>,
    @SerializedName("mailboxes") val mailboxMenus: List<ApiMailboxMenu>,
    @SerializedName("caller_ids") val callerIds: List<ApiCaller>,
    @SerializedName("hunt_groups") val huntGroups: List<ApiGaldeRia>,
    @SerializedName("departments") val departments: List<ApiDepartment>
)
