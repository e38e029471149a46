package app.api

import com.google.gson.annotations.SerializedName

/**
 * The envelope of the server's JSON answers: the payload of every call sits under "data".
 * Retrofit converts a body only for a 2xx status: any other status throws HttpException from a
 * call that returns this type directly, or leaves the body of a Response<ApiResponse<..>> null.
 */
class ApiResponse<T>(
    @SerializedName("data") val data: T
) {
    /**
     * The payload, as the callers that name it the body read it.
     */
    val body: T
        get() = data

    fun body(): T = data

    /**
     * Gson leaves data null when the answer carried no "data" member, so an answer is successful
     * when its payload came through.
     */
    val isSuccessful: Boolean
        get() = data != null

    /**
     * Null while the payload is there; otherwise says that the answer carried none.
     */
    val errorMessage: String?
        get() = if (isSuccessful) null else "The server's answer carried no data"
}
