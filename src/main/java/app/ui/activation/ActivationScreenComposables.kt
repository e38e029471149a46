/*
 * Holds six composable slots, each created once as a property so the same lambda instance is
 * reused, rendering the verify title, a back arrow icon, a permission icon label, and the heading,
 * message and footer strings.
 */
package app.ui.activation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.R
import app.customtheme.ArrowBackIcon
import app.customtheme.PermissionIconLabel

object ActivationScreenComposables {

    val titleSlot: @Composable () -> Unit = { TitleText() }
    val progressSlot: @Composable () -> Unit = { ProgressIndicatorContent() }
    val spinnerSlot: @Composable () -> Unit = { SpinnerContent() }
    val headingSlot: @Composable () -> Unit = { HeadingText() }
    val subtitleSlot: @Composable () -> Unit = { SubtitleText() }
    val footerSlot: @Composable () -> Unit = { FooterText() }

    @Composable
    private fun TitleText() {
        Text(stringResource(R.string.activation_verify_title))
    }

    /**
     * The progress slot draws the back arrow icon, and the spinner slot below draws the permission
     * icon label.
     */
    @Composable
    private fun ProgressIndicatorContent() {
        ArrowBackIcon()
    }

    @Composable
    private fun SpinnerContent() {
        PermissionIconLabel()
    }

    @Composable
    private fun HeadingText() {
        Text(stringResource(R.string.verifying_device_ownership_header))
    }

    @Composable
    private fun SubtitleText() {
        Text(stringResource(R.string.verifying_device_ownership_message))
    }

    @Composable
    private fun FooterText() {
        Text(stringResource(R.string.activation_footer_text))
    }
}
