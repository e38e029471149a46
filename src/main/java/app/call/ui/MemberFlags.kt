package app.call.ui

import app.call.room.MemberDisplayInfo
import app.call.room.MemberMetaData
import app.call.room.WaitingMember

/** The call controls read a member's flags under these names. */
val MemberDisplayInfo.metaData: MemberMetaData get() = meta
val MemberMetaData.isMicDisabled: Boolean get() = audioMutedByAdmin
val MemberMetaData.isCameraDisabled: Boolean get() = videoMutedByAdmin

/** The waiting list names a waiting member's name so. */
fun WaitingMember.getName(): String = name

/** Muted by an admin: the member cannot turn it on again. */
val MemberMetaData.audioBlocked: Boolean get() = audioMutedByAdmin
val MemberMetaData.videoBlocked: Boolean get() = videoMutedByAdmin
