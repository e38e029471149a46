package app.data.users2

import java.util.Locale

/**
 * The state a contact's presence shows: none known is Blocked (no indicator), global DND is Muted,
 * a ringing call is Friends (the ringing indicator), a call in progress is Public, an agent out of
 * the "available" aux code is Private, no registered device is Pending, otherwise Default.
 */
fun UserProfile?.stateOf(): VisibilityState = when {
    this == null -> VisibilityState.Blocked
    globalDnd == true || status == "dnd" -> VisibilityState.Muted
    status == "ringing" -> VisibilityState.Friends
    status == "busy" -> VisibilityState.Public
    auxCode?.code != null && auxCode?.code?.lowercase(Locale.ROOT) != "available" -> VisibilityState.Private
    status == "offline" -> VisibilityState.Pending
    else -> VisibilityState.Default()
}

@JvmName("stateOfProfile")
fun stateOf(profile: UserProfile?): VisibilityState = profile.stateOf()
