/*
 * Holds composable lambda values that each forward to one of the singleton render objects, so any
 * of them can be passed wherever a composable slot of matching type is expected. Most take no
 * receiver and simply call the object's invoke operator. buttonText and buttonLabel are RowScope
 * extensions and reach the objects' RowScope operator through run.
 */
package app.contacts2

import androidx.compose.foundation.layout.RowScope
import androidx.compose.runtime.Composable

object ContactComposables {
    val labelText: @Composable () -> Unit = {
        LabelTextLambda()
    }

    val progressIndicator: @Composable () -> Unit = {
        ProgressIndicatorLambda()
    }

    val placeholderText: @Composable () -> Unit = {
        PlaceholderTextLambda()
    }

    val progressIndicatorAlt: @Composable () -> Unit = {
        ProgressIndicatorAltLambda()
    }

    val secondaryText: @Composable () -> Unit = {
        SecondaryTextLambda()
    }

    val helperText: @Composable () -> Unit = {
        HelperTextLambda()
    }

    val headerText: @Composable () -> Unit = {
        HeaderTextLambda()
    }

    val supportText: @Composable () -> Unit = {
        SupportTextLambda()
    }

    val errorText: @Composable () -> Unit = {
        ErrorTextLambda()
    }

    val emptyStateIcon: @Composable () -> Unit = {
        EmptyStateIconLambda()
    }

    val buttonText: @Composable RowScope.() -> Unit = buttonText@{
        // Inside run, plain this is ButtonTextLambda, so the labelled this@buttonText supplies the
        // outer RowScope as the extension receiver.
        ButtonTextLambda.run {
            this@buttonText.invoke()
        }
    }

    val titleText: @Composable () -> Unit = {
        TitleTextLambda()
    }

    val subtitleText: @Composable () -> Unit = {
        SubtitleTextLambda()
    }

    val emptyIconPlaceholder: @Composable () -> Unit = {
        EmptyIconPlaceholderLambda()
    }

    val buttonLabel: @Composable RowScope.() -> Unit = buttonLabel@{
        ButtonLabelLambda.run {
            this@buttonLabel.invoke()
        }
    }
}
