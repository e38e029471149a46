/*
 * Composable that draws the icon returned by f5_2.j(), with the recording_desc string resource as
 * its content description.
 */
package app.chat.compose

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R
import h6.f5_2

internal object DialogContentLambda {
    @Composable
    operator fun invoke() = Icon(f5_2.j(), stringResource(R.string.recording_desc))
}
