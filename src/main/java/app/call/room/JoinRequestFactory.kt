/*
 * Builds device-authenticated join requests, combining the device and token fixed at construction
 * with each call's room, call id and optional room password.
 */
package app.call.room

internal class JoinRequestFactory(private val device: String, private val deviceToken: String) :
    AuthenticateRequestFactory {

    override fun createAuthenticate(room: String, callId: String, roomAuth: String?) =
        ServerRequest.AuthenticateDeviceRequest(
            room = room,
            callId = callId,
            roomPassword = roomAuth,
            device = device,
            deviceToken = deviceToken
        )
}
