/*
 * Stores reusable composable slot lambdas, each rendering one Text from a fixed string resource
 * id, for use as button or label content.
 */
package app.customtheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

@Suppress("ObjectLiteralToLambda")
object ButtonLambdas {
    val FilledButtonLambda: @Composable RowScope.() -> Unit =
        {
            Text(stringResource(2132017195))
        }

    val OutlinedButtonLambda: @Composable RowScope.() -> Unit =
            {
                Text(stringResource(2132017201))
            }

    val StringLabelLambda =
        @Composable {
            Text(stringResource(2132017925))
        }

    val AlertButtonLambda: @Composable RowScope.() -> Unit =
            {
                Text(stringResource(2132018001))
            }

    /**
     * Shows the same string resource as OutlinedButtonLambda.
     */
    val DismissButtonLambda: @Composable RowScope.() -> Unit =
            {
                Text(stringResource(2132017201))
            }

    @JvmField
    val LabelTextLambda =
            @Composable {
                Text(stringResource(2132017924))
            }
}
