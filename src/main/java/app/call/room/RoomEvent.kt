/*
 * Lists the room notifications: raised hands, joins, departures and waiting members, each with a
 * nullable name and, where present, a nullable id.
 */
package app.call.room

sealed class RoomEvent {
    internal data class HandRaised(val memberName: String?, val memberId: String?) : RoomEvent()
    internal data class MemberJoined(val memberName: String?) : RoomEvent()
    internal data class MemberLeft(val memberName: String?) : RoomEvent()
    internal data class MemberWaiting(val memberName: String?, val memberId: String?) : RoomEvent()
}
