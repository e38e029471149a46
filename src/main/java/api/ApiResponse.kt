package api

/**
 * What a failed answer of the server says: the server's own error code (five digits whose first
 * three are the HTTP status, e.g. 40002), when it gives one, and the HTTP status.
 */
interface ApiResponse {
    fun errorCode(): Int?

    fun httpCode(): Int
}
