package app.api

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the server's JSON answers: the payload of every call sits under "data".
 */
class ApiResponse<T>(
    @SerializedName("data") val data: T
)
