/*
 * Request body carrying a single activation code under the activation_code key.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

internal data class AccountEmailVerifyRequest(

    @c_2("activation_code")
    private var code: String
)
