/*
 * Request body with an email address and password, either of which may be null.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class EmailPasswordRequest(

    @c_2("email_address")
    private val emailAddress: String?,

    @c_2("password")
    private val password: String?
)
