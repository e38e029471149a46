/*
 * Shared composable slots: an empty RowScope top bar, plus no-argument lambdas for dialog content,
 * the theme wrapper and error content.
 */
package app.customtheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

@Suppress("ObjectLiteralToLambda")
object ComposeLambdas {
    @JvmField
    val TopBarLambda: @Composable RowScope.() -> Unit =
        {}

    @JvmField
    val DialogLambda: @Composable () -> Unit = {
        DialogContent()
    }

    @JvmField
    val ThemeWrapperLambda: @Composable () -> Unit = {
        ThemeWrapper()
    }

    @JvmField
    val ErrorLambda: @Composable () -> Unit = {
        ErrorContent(2131362667, onSelected = NoOpIntLambda)
    }
}
