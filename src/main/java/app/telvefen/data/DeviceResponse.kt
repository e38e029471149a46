/*
 * Gson model of the device listing response, holding the app and registration lists the repository
 * reads.
 */
package app.telvefen.data

import com.google.gson.annotations.SerializedName as c_2

class DeviceResponse {

    @c_2("uuid")
    private val uuid: String? = null

    @c_2("registrations")
    val registrations: List<Registration>? = null

    @c_2("apps")
    val apps: List<AppInfo>? = null
}
