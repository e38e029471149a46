/*
 * Launched as a coroutine body, it suspends in showSnackbar until the snackbar is dismissed or
 * times out, then completes.
 */
package com.beldavio.android_app.ui.activation

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

// Shows the given text in the snackbar.
class AccountLoginSubmitCoroutine(val state: ScaffoldState, val input: String) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        state.snackbarHostState.showSnackbar(input)
    }
}
