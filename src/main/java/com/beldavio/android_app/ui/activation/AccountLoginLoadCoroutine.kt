/*
 * A suspend block, launched in a coroutine scope, that shows a failed request's message as a
 * snackbar, or empty text when the message is null.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.material.ScaffoldState
import app.resource.Resource
import app.data.users2.UserAccount
import kotlinx.coroutines.CoroutineScope

// Shows the message of a failed request in the snackbar.
class AccountLoginLoadCoroutine(
    val state: ScaffoldState,
    val action: Resource<*, Pair<Boolean, List<UserAccount>>>
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The cast throws unless action is a Resource.ValidationError, so launch this only for
        // that case.
        state.snackbarHostState.showSnackbar((action as Resource.ValidationError).message.orEmpty())
    }
}
