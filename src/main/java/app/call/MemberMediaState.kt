package app.call

import app.call.room.MemberMetaData

/** The video tiles read a member's camera and microphone as on when neither the member nor an admin muted them. */
val MemberMetaData.videoEnabled: Boolean get() = videoAllowed
val MemberMetaData.audioEnabled: Boolean get() = audioAllowed

