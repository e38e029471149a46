/*
 * Gson model of one registration entry; the repository keeps one only when its contact and
 * received both differ from every registration kept so far, then maps it to a type-2 item.
 */
package app.telvefen.data

import com.google.gson.annotations.SerializedName as c_2

class Registration {

    @c_2("call_id")
    val callId: String? = null

    @c_2("location_id")
    private val locationId: String? = null

    @c_2("username")
    private val username: String? = null

    @c_2("cc")
    private val cc: String? = null

    @c_2("registered_at")
    private val registeredAt: String? = null

    @c_2("expires")
    private val expires: String? = null

    @c_2("received")
    val received: String? = null

    @c_2("contact")
    val contact: String? = null

    @c_2("user_agent")
    val userAgent: String? = null
}
