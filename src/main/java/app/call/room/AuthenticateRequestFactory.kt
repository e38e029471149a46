/*
 * Declares how to build a device authenticate request from a room, call and optional password.
 */
package app.call.room

internal interface AuthenticateRequestFactory {
    fun createAuthenticate(room: String, callId: String, roomPassword: String?): ServerRequest.AuthenticateDeviceRequest
}
