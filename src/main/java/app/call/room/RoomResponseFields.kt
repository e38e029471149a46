package app.call.room

/*
 * Property views of the Gson-filled wire classes, whose fields are private behind getters:
 * MeetingRoomConnection reads them as properties.
 */

internal val RoomMember.id: String get() = getId()
internal val RoomMember.userUuid: String? get() = getUserUuid()
internal val RoomMember.name: String get() = getName()
internal val RoomMember.isAdmin: Boolean get() = isAdmin()
internal val RoomMember.audioMuted: Boolean get() = isAudioMuted()
internal val RoomMember.videoMuted: Boolean get() = isVideoMuted()
internal val RoomMember.audioMutedByAdmin: Boolean get() = isAudioMutedByAdmin()
internal val RoomMember.videoMutedByAdmin: Boolean get() = isVideoMutedByAdmin()
internal val RoomMember.isHandRaised: Boolean get() = isHandRaised()

internal val RoomResponse.LoginResponse.authToken: String? get() = getAuthToken()
internal val RoomResponse.SdpResponse.sdp: String? get() = getSdp()
internal val RoomResponse.JoinRoomResponse.sdp: String? get() = getSdp()
internal val RoomResponse.JoinRoomResponse.isAdmin: Boolean get() = isAdmin()

/** A reply without members is a room with no one else in it. */
internal val RoomResponse.JoinRoomResponse.members: List<RoomMember> get() = getMembers().orEmpty()

/** isTerminal() read as a property. */
internal val RoomState.isTerminal: Boolean get() = isTerminal()

internal val RoomResponse.RoomIdResponse.roomId: String? get() = getRoomId()
internal val RoomResponse.RoomSdpResponse.roomId: String? get() = getRoomId()
internal val RoomResponse.RoomSdpResponse.sdp: String? get() = getSdp()
