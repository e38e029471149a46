/*
 * Gson-mapped login session of a client, holding its ids, code, network origin and browser
 * details. Gson writes the fields by reflection, so the private setters do not block it. Only the
 * two describe methods expose the private fields.
 */
package app.session

import com.google.gson.annotations.SerializedName as c_2

internal class ClientSession {
    @c_2("uuid")
    var uuid: String? = null
        private set

    @c_2("user_uuid")
    var userUuid: String? = null
        private set

    @c_2("code")
    private var code: String? = null

    @c_2("ip_address")
    private var ipAddress: String? = null

    @c_2("country")
    private var country: String? = null

    @c_2("city")
    private var city: String? = null

    @c_2("browser")
    private var browser: String? = null

    @c_2("platform")
    private var platform: String? = null

    @c_2("version")
    private var version: String? = null

    /**
     * String templates render a null field as the text null, for example "null null on null" for
     * an empty session.
     */
    fun describeBrowser(): String = "$browser $version on $platform"

    fun describeLocation(): String = "$city, $country ($ipAddress)"
}
