/*
 * Renders DefaultIconLabel from app.customtheme, passing it no arguments.
 */
package app.contacts2

import androidx.compose.runtime.Composable
import app.customtheme.DefaultIconLabel

object ProgressIndicatorAltLambda {
    @Composable
    operator fun invoke() {
        DefaultIconLabel()
    }
}
