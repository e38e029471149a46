/*
 * Request body wrapping a nullable list of SettingItem entries under the global_settings key.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class GlobalSettingsRequest(
    globalSettings: ArrayList<SettingItem>?
) {
    @c_2("global_settings")
    private val globalSettings: List<SettingItem>? = globalSettings
}
