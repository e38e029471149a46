/*
 * Request body for first name, email address and password; no constructor takes them, so all three
 * start null.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

internal class RegistrationRequest {

    @c_2("first_name")
    private var firstName: String? = null

    @c_2("email_address")
    private var emailAddress: String? = null

    @c_2("password")
    private var password: String? = null
}
