package api

/**
 * A failed answer of the server as AppVerifyService reads it from the error body: the API's own
 * error code (40001, 40002, 40004, 50001 ...) and the HTTP status it names.
 */
abstract class ApiResponse {

    abstract fun errorCode(): Int?

    abstract fun httpCode(): Int
}
