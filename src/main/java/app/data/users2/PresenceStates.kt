package app.data.users2

/**
 * The presence state shown for a user's presence (the status the presence server reports): ringing
 * is Friends (the ringing indicator), in a call Muted, do not disturb Private, available Public,
 * offline Default, any other status Pending; a user with no presence is Blocked.
 */
fun stateOf(profile: UserProfile?): VisibilityState = when {
    profile == null -> VisibilityState.Blocked
    profile.status == "ringing" -> VisibilityState.Friends
    profile.status == "busy" -> VisibilityState.Muted
    profile.status == "dnd" || profile.globalDnd == true -> VisibilityState.Private
    profile.status == "available" -> VisibilityState.Public
    profile.status == "offline" -> VisibilityState.Default()
    else -> VisibilityState.Pending
}

@JvmName("profileStateOf")
fun UserProfile?.stateOf(): VisibilityState = stateOf(this)
