/*
 * A contact as received from the API. Every field is nullable or has a default, so an instance can
 * be built empty and filled later. The is_deleted key maps to deleted, and each detail carries a
 * type id, value, label and primary flag.
 */
package app.contact.model

import com.google.gson.annotations.SerializedName as c_2
import java.time.Instant

class ApiContact(
    @c_2("uuid") var uuid: String? = null,
    @c_2("first_name") var firstName: String? = null,
    @c_2("last_name") var lastName: String? = null,
    @c_2("company_name") var companyName: String? = null,
    @c_2("updated_at") var updatedAt: Instant? = null,
    @c_2("details") var details: List<ApiContactDetail>? = null,
    @c_2("is_deleted") var deleted: Boolean = false,
) {

    class ApiContactDetail(
        @c_2("type_id")
        var typeId: Int = 0,
        @c_2("value")
        var value: String? = null,
        @c_2("label")
        var label: String? = null,
        @c_2("is_primary")
        var primary: Boolean = false,
    )
}
