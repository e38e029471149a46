/*
 * Shows message in the scaffold's snackbar host, suspending until it is dismissed or times out;
 * its shape fits a LaunchedEffect block.
 */
package com.beldavio.android_app.ui.settings.call_handling

import androidx.compose.material.ScaffoldState
import kotlinx.coroutines.CoroutineScope

class ShowSnackbarSuspend(
    val scaffoldState: ScaffoldState,
    val message: String,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        scaffoldState.snackbarHostState.showSnackbar(message)
    }
}
