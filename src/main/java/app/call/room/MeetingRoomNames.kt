package app.call.room

/** The room's action classes name the member requests and the view model so. */
internal typealias MuteMemberAudioRequest = ServerRequest.MuteMemberAudioRequest
internal typealias UnmuteMemberAudioRequest = ServerRequest.UnmuteMemberAudioRequest
typealias MeetingRoomViewModel = app.call.MeetingRoomViewModel
