/*
 * Records the message as a BugReportException through Logger2, then shows a localized confirmation
 * snackbar; the call suspends until that snackbar is dismissed.
 */
package app.settings

import android.content.Context
import androidx.compose.material.ScaffoldState
import app.chat2.Logger2
import com.beldavio.android_app.R
import com.beldavio.android_app.ui.settings.BugReportException

suspend fun submitBugReport(message: String, scaffoldState: ScaffoldState, context: Context) {
    Logger2.recordException(BugReportException(message))
    val result = context.getString(R.string.bug_report_submitted)
    scaffoldState.snackbarHostState.showSnackbar(message = result)
}
