package app.ui.activation

import app.data.users2.UserAccount
import app.resource.Resource

/**
 * Represents the current action states for account sign in or log in flows.
 *
 * @property pairState The current state of the pairing process.
 * @property loginState The current state of the login process.
 * @property memberState The current state of fetching member information.
 */
data class ActionStates(
    val pairState: Resource<Unit, UserAccount> = Resource.Idle,
    val loginState: Resource<Unit, Unit> = Resource.Idle,
    val memberState: Resource<Unit, Pair<Boolean, List<UserAccount>>> = Resource.Idle
) {
    /**
     * True when any of the three states is Submitting. The negated AND of the !is checks equals an
     * OR of the is checks.
     */
    fun hasLoadingState(): Boolean {
        return !(pairState !is Resource.Submitting && loginState !is Resource.Submitting && memberState !is Resource.Submitting)
    }
}
