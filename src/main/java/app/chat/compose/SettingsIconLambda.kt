/*
 * Composable showing the Material filled Settings icon, with the settings string resource as its
 * content description so screen readers can announce it.
 */
package app.chat.compose

import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Settings
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

internal object SettingsIconLambda {
    @Composable
    operator fun invoke() = Icon(Icons.Filled.Settings, contentDescription = stringResource(R.string.settings))
}
