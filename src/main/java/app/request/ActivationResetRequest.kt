/*
 * Request body holding only a device token, serialized under the device_token key.
 */
package app.request

import com.google.gson.annotations.SerializedName as c_2

internal data class ActivationResetRequest(

    @c_2("device_token")
    private var deviceToken: String
)
