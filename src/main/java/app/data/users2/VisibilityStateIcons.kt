/*
 * Maps each visibility state to a drawable resource id, one set for the state icon and one for its
 * badge.
 */
package app.data.users2

import app.R

fun VisibilityState.getStateIcon(): Int {
    // There is no else branch: the sealed hierarchy makes this when exhaustive, so a new state
    // fails to compile until it is mapped here.
    return when (this) {
        is VisibilityState.Default -> R.drawable.ic_state_default
        VisibilityState.Friends -> R.drawable.ic_state_friends
        VisibilityState.Public -> R.drawable.ic_state_public
        VisibilityState.Pending -> R.drawable.ic_state_pending
        VisibilityState.Muted -> R.drawable.ic_state_muted
        VisibilityState.Private -> R.drawable.ic_state_private
        // Blocked shares the muted icon.
        VisibilityState.Blocked -> R.drawable.ic_state_muted
    }
}

fun VisibilityState.getStateBadgeIcon(): Int {
    // Pending and Blocked reach else and get the muted badge, and a new state would also land
    // there without a compile error.
    return when (this) {
        is VisibilityState.Default -> R.drawable.ic_state_default_badge
        VisibilityState.Public -> R.drawable.ic_state_public_badge
        VisibilityState.Friends -> R.drawable.ic_state_friends_badge
        VisibilityState.Muted -> R.drawable.ic_state_muted_badge
        VisibilityState.Private -> R.drawable.ic_state_private_badge
        else -> R.drawable.ic_state_muted_badge
    }
}

/** [getStateIcon] of [state], as the contact list calls it. */
fun stateIcon(state: VisibilityState): Int = state.getStateIcon()
