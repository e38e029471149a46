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
}
