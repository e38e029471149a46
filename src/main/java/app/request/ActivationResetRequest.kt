package app.request

import q8.c_2

/**
 * As a data class, equals, hashCode and toString cover only the device token.
 */
internal data class ActivationResetRequest(

    @c_2("device_token")
    private var deviceToken: String
)
