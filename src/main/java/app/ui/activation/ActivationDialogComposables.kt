/*
 * Holds six composable slots, each a lambda built once on the object that renders one private
 * composable, so callers can pass the same instance wherever a composable parameter is needed. The
 * slots show the verify title string, a permission icon label, two captions, a top app bar and a
 * code input preview.
 */
package app.ui.activation

import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import app.R
import app.customtheme.PermissionIconLabel

object ActivationDialogComposables {

    val dialogTitleSlot: @Composable () -> Unit = { DialogTitleText() }
    val dialogMessageSlot: @Composable () -> Unit = { DialogProgressContent() }
    val dialogButtonSlot: @Composable () -> Unit = { DialogSpinnerContent() }
    val dialogDividerSlot: @Composable () -> Unit = { DialogDividerContent() }
    val dialogContentSlot: @Composable () -> Unit = { DialogPreviewContent() }
    val dialogFooterSlot: @Composable () -> Unit = { DialogFooterContent() }

    @Composable
    private fun DialogTitleText() {
        Text(stringResource(R.string.activation_verify_title))
    }

    @Composable
    private fun DialogProgressContent() {
        PermissionIconLabel()
    }

    @Composable
    private fun DialogSpinnerContent() {
        Caption()
    }

    @Composable
    private fun DialogDividerContent() {
        TopAppBar()
    }

    @Composable
    private fun DialogPreviewContent() {
        // Four fixed characters go into an input of length 6, and remember keeps this state across
        // recompositions; every input callback is a shared no-op object, so the preview reacts to
        // nothing.
        val mockText = remember { mutableStateOf(TextFieldValue(text = "4579")) }
        CodeInputView(
            input = mockText.value,
            length = 6,
            onItemClick = EmptySelectionHandler,
            onPasteClick = NoOpAction,
            onActionClick = NoOpCallback
        )
    }

    @Composable
    private fun DialogFooterContent() {
        Caption()
    }
}
