/*
 * Holds ready-made composable lambdas as object fields: two draw icons from drawable resources,
 * one renders LayoutOptionsBar with fixed options and no-op callbacks, and a private one wraps
 * that bar in local text, color and alpha settings.
 */
package app.call.ui

import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.LocalTextStyle
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.res.painterResource
import app.call.LayoutOptions
import androidx.compose.material.ContentAlpha

internal object IconSingletons {
    /**
     * A null contentDescription marks the icon as decorative to accessibility services.
     */
    val iconLambdaA: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231070),
            contentDescription = null
        )
    }

    val iconLambdaB: @Composable () -> Unit = {
        Icon(
            painter = painterResource(2131231159),
            contentDescription = null
        )
    }

    /**
     * Options are built from 0, and both callbacks do nothing, so tapping a chip or reset leaves
     * the bar unchanged.
     */
    val chipsLambda: @Composable () -> Unit = {
        LayoutOptionsBar(layoutOptions = LayoutOptions(0), onToggleLayout = ChipClickHandler, onReset = NoOpVoidAction)
    }

    /**
     * Body1 style, the color from colors.c() and high alpha are provided before chipsLambda runs,
     * so the bar's text and icons read these locals.
     */
    private val layoutOptionsPreviewLambda: @Composable () -> Unit = {
        CompositionLocalProvider(
            LocalTextStyle provides MaterialTheme.typography.body1.copy(color = MaterialTheme.colors.c()),
            LocalContentColor provides MaterialTheme.colors.c(),
            LocalContentAlpha provides ContentAlpha.high,
            content = chipsLambda
        )
    }
}
