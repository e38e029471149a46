/*
 * Renders ArrowBackIcon from app.customtheme, passing it no arguments.
 */
package app.contacts2

import androidx.compose.runtime.Composable
import app.customtheme.ArrowBackIcon

object ProgressIndicatorLambda {
    @Composable
    operator fun invoke() {
        ArrowBackIcon()
    }
}
