package app.data.users2

sealed class VisibilityState(val muted: Boolean = false, val hidden: Boolean = false) {
    /**
     * Default is a class, not an object, so match it with is.
     */
    class Default: VisibilityState(false, false)
    object Public: VisibilityState(false, true)
    object Private: VisibilityState(false, false)
    object Friends: VisibilityState(true, false)
    object Muted: VisibilityState(false, false)
    object Blocked: VisibilityState(false, false)

    object Pending : VisibilityState(false, false)

    /** In a call (Public), so a call of theirs can be listened to, whispered into or barged. */
    val available: Boolean
        get() = this == Public

    /** Ringing (Friends), so the call can be picked up. */
    val pickupAvailable: Boolean
        get() = this == Friends
}
