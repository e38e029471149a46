/*
 * Holds one Via header entry read from JSON. Every parameter has a default, so Kotlin also emits a
 * no-argument constructor, and any field absent from the JSON stays null.
 */
package com.beldavio.android_app.calls.sdp

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
class Via(
    @SerializedName("branch")
    val branch: String? = null,
    @SerializedName("protocol_name")
    val protocolName: String? = null,
    @SerializedName("protocol_version")
    val protocolVersion: String? = null,
    @SerializedName("transport")
    val transport: String? = null,
    @SerializedName("host")
    val host: String? = null,
    @SerializedName("port")
    val port: Int? = null,
)
