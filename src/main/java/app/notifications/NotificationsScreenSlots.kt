/*
 * Holds the two composable slots the do-not-disturb row puts at its start and end: the label and a
 * trailing arrow.
 */
package app.notifications

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.KeyboardArrowRight
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

/** The slots of the notifications screen's do-not-disturb row. */
object NotificationsScreenSlots {
    /**
     * The label is read from resources at composition, so it follows the current locale.
     */
    val dndRowStart: @Composable RowScope.() -> Unit = {
        Text(stringResource(R.string.enable_do_not_disturb_label))
    }

    /**
     * contentDescription is null, so screen readers skip the arrow.
     */
    val dndRowEnd: @Composable RowScope.() -> Unit = {
        Icon(Icons.Filled.KeyboardArrowRight, contentDescription = null)
    }
}
