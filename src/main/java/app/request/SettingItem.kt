/*
 * One setting entry: a type code plus an optional uuid or boolean value.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class SettingItem(
    @c_2("item_type")
    val itemType: Int,
    @c_2("data_uuid")
    val dataUuid: String?,
    @c_2("data_boolean")
    val dataBoolean: Boolean?
)
