/*
 * Callback for a bug-report message: it resets the shared counter to zero at once, then launches
 * submitBugReport in the given scope, which logs the report and shows a snackbar.
 */
package app.settings

import android.content.Context
import androidx.compose.material.ScaffoldState
import androidx.compose.runtime.MutableState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class BugReportCallback(
    private val counterState: MutableState<Int>,
    private val scope: CoroutineScope,
    private val scaffoldState: ScaffoldState,
    private val context: Context
) : (String) -> Unit {
    override fun invoke(message: String) {
        counterState.value = 0
        scope.launch {
            submitBugReport(message, scaffoldState, context)
        }
    }
}
