package api

import com.google.gson.annotations.SerializedName

/**
 * The error body of the REST API, {"error": {"code": ..., "message": ...}}. Its one code is the
 * API's error code where it has one and the HTTP status otherwise (404, 403), so both checks read
 * it.
 */
class ApiErrorResponse(
    @SerializedName("error") val error: Error?
) : ApiResponse() {

    class Error(
        @SerializedName("code") val code: Int?,
        @SerializedName("message") val message: String?
    )

    override fun errorCode(): Int? = error?.code

    // A body without an error names no status: 0.
    override fun httpCode(): Int = error?.code ?: 0
}
