/*
 * Holds composable lambdas as fields of one object, so each piece of UI content is created once
 * and can be passed to any composable slot. The pieces are button labels, tinted icons for menus
 * and banners, and the keypad screen and panel.
 */
package ui.keypad

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.Group
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign

object ComposableSingletons {
    /**
     * The receiver is RowScope, so this fits a button's content slot; the label comes from string
     * resources, so it follows the device locale.
     */
    internal val lambda0: @Composable RowScope.() -> Unit = {
        Text(text = stringResource(R.string.caller_id_button))
    }
    /**
     * Wrapped in a full-width Row so the label's row spans the slot it is placed in; lambda2 uses
     * the same layout for the help label.
     */
    internal val lambda1: @Composable () -> Unit = {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.setting_button), textAlign = TextAlign.Center)
        }
    }
    internal val lambda2: @Composable () -> Unit = {
        Row(modifier = Modifier.fillMaxWidth()) {
            Text(text = stringResource(R.string.help), textAlign = TextAlign.Center)
        }
    }
    internal val lambda3: @Composable () -> Unit = {
        Icon(
            imageVector = Icons.Filled.Group, stringResource(R.string.options),
            tint = colorResource(id = R.color.secondaryForeground)
        )
    }
    /**
     * The image comes from S0.D_2.d(); this and lambda5 share the same tint and differ only in
     * image and description.
     */
    internal val lambda4: @Composable () -> Unit = {
        Icon(S0.D_2.d(), stringResource(R.string.info_icon), tint = colorResource(
            id = R.color.ic_banner_info_foreground
        ))
    }
    internal val lambda5: @Composable () -> Unit = {
        Icon(painterResource(R.drawable.alert_triangle), stringResource(R.string.warning_icon), tint = colorResource(
            id = R.color.ic_banner_info_foreground
        ))
    }
    /**
     * Lambdas 6 and 7 wrap KeypadScreen and KeypadPanel with no arguments.
     */
    internal val lambda6: @Composable () -> Unit = {
        KeypadScreen()
    }

    internal val lambda7: @Composable () -> Unit = {
        KeypadPanel()
    }
}
