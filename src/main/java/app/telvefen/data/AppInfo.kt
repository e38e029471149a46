/*
 * Gson model of one app entry; the repository maps each to a type-1 item, primary when its uuid
 * matches the current one.
 */
package app.telvefen.data

import com.google.gson.annotations.SerializedName as c_2

class AppInfo {

    @c_2("uuid")
    val uuid: String? = null

    @c_2("device_platform")
    private val platform: Int = 0

    @c_2("app_version")
    private val version: Int = 0

    @c_2("device_name")
    val name: String? = null

    @c_2("device_model")
    private val model: String? = null
}
