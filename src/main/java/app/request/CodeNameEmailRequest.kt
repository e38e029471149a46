/*
 * Request body with a code, a name and an email address, all three required non-null strings.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

class CodeNameEmailRequest(

    @c_2("code")
    private val code: String,

    @c_2("name")
    private val name: String,

    @c_2("email_address")
    private val email: String
)
