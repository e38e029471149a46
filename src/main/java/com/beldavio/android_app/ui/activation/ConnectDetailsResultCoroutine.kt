package com.beldavio.android_app.ui.activation

import app.resource.Resource
import kotlinx.coroutines.CoroutineScope

// Hands the result of a successful request to the callback.
class ConnectDetailsResultCoroutine(val onResult: (Boolean) -> Unit, val action: Resource<*, Boolean>) :
    suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        // Only valid for a Resource.Success; any other resource throws ClassCastException here.
        onResult((action as Resource.Success).result)
    }
}
