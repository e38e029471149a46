package api

import com.google.gson.annotations.SerializedName

/**
 * The body of an error answer: {"error": {"code": .., "status": .., "message": ..}}.
 */
class ApiErrorResponse(
    @SerializedName("error") val error: Error?
) : ApiResponse {
    class Error(
        @SerializedName("code") val code: Int?,
        @SerializedName("status") val status: Int?,
        @SerializedName("message") val message: String?
    )

    override fun errorCode(): Int? = error?.code

    override fun httpCode(): Int = error?.status ?: 0
}
