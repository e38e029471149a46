package app.meet.overview

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

/** The labels of the room list's buttons and search field. */
internal object MeetingStrings {
    val create: String @Composable get() = stringResource(R.string.create)
    val join: String @Composable get() = stringResource(R.string.join)
    val search: String @Composable get() = stringResource(R.string.search)
}
