package com.beldavio.android_app.ui.activation

import androidx.compose.material.ScaffoldState
import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

// Shows the message of a failed request in the snackbar.
class ConnectDetailsRefreshCoroutine(val state: ScaffoldState, val action: Resource<*, Boolean>) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only valid for a Resource.ValidationError; any other resource throws ClassCastException
        // here. Suspends until the snackbar is dismissed.
        state.snackbarHostState.showSnackbar((action as Resource.ValidationError).message.orEmpty())
    }
}
