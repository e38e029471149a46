/*
 * Shows the aux-code picker: a scrollable list of choices taken from the view model's UI state,
 * plus a "Custom" entry that opens a dialog for free text. Picking a regular option and confirming
 * the dialog both end in viewModel.selectAuxCode. The highlighted choice is read back from
 * settings.auxCode, so the list changes only after the view model publishes new state.
 * AuxCodeScreen owns the dialog's visibility and text in remembered state and passes them down to
 * UserAuxInputDialog as a value and callbacks.
 */
package app.dnd

import com.beldavio.android_app.R
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.OutlinedTextField
import androidx.compose.material.Scaffold
import androidx.compose.material.TextButton
import androidx.compose.material.rememberScaffoldState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.unit.dp
import androidx.navigation.NavController
import app.common.ActionStateSnackbarEffect
import app.customtheme.TopAppBar
import app.profile.ui.SingleChoiceGroup
import app.resource.clearActionState
import androidx.compose.ui.window.Dialog
import com.google.accompanist.flowlayout.FlowMainAxisAlignment
import com.google.accompanist.flowlayout.FlowRow

@Composable
fun AuxCodeScreen(
    viewModel: AuxCodeViewModel,
    navController: NavController,
) {
    // Every emission of uiState recomposes the screen, so the options, the selection and the
    // action state below always reflect the latest state.
    val uiState = viewModel.uiState.collectAsState()

    // Visibility is held here rather than in the view model, so the dialog starts closed again
    // whenever AuxCodeScreen re-enters composition.
    val showCustomDialog = remember {
        mutableStateOf(false)
    }
    // The text is remembered apart from the dialog, so closing and reopening the dialog keeps the
    // previous entry.
    val customCode = remember {
        mutableStateOf(TextFieldValue(""))
    }

    // Confirm hides the dialog and then sends the typed text as is, untrimmed.
    if (showCustomDialog.value) {
        UserAuxInputDialog(
            onDismissRequest = { showCustomDialog.value = false },
            onConfirm = {
                showCustomDialog.value = false
                viewModel.selectAuxCode(customCode.value.text)
            },
            value = customCode.value,
            onValueChange = { customCode.value = it }
        )
    }

    // A refused code (or another failed save) shows in the snackbar, as on the do-not-disturb screen.
    val scaffoldState = rememberScaffoldState()
    ActionStateSnackbarEffect(uiState.value.actionState, scaffoldState) { clearActionState(viewModel.actionState) }
    // The Scaffold gets the same scaffoldState as the effect above, so messages appear in this
    // Scaffold's snackbar host.
    Scaffold(
        scaffoldState = scaffoldState,
        topBar = {
            TopAppBar(
                headerText = stringResource(id = R.string.aux_code_heading),
                onBack = { navController.navigateUp() },
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .background(
                    colorResource(id = R.color.bg_paper),
                    shape = RectangleShape,
                )
                .padding(16.dp)
                .fillMaxSize()
                .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            SingleChoiceGroup(
                options = uiState.value.auxCodes,
                selectedValue = uiState.value.settings.auxCode.trim(),
                onOptionSelected = {
                    // if selected option is custom, show dialog to enter custom value
                    if (it == "Custom") {
                        // The "Custom" label itself never reaches selectAuxCode; only the dialog's
                        // confirm sends a value.
                        showCustomDialog.value = true
                    } else {
                        viewModel.selectAuxCode(it)
                    }
                },
                modifier = Modifier.clip(RoundedCornerShape(12.dp)).background(
                    MaterialTheme.colors.surface,
                    shape = RectangleShape,
                )
            )
        }
    }

}
/**
 * Holds no state of its own: the caller supplies the text and handles dismiss and confirm, and
 * each button only calls its callback.
 */
@Composable
fun UserAuxInputDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit,
    value: TextFieldValue,
    onValueChange: (TextFieldValue) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    val keyboard = LocalSoftwareKeyboardController.current
    // The Unit key runs this once each time the dialog enters composition. It moves focus to the
    // field and then hides the keyboard; ?. skips the hide when no keyboard controller is present.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
        keyboard?.hide()
    }
    Dialog(
        onDismissRequest = onDismissRequest
    ) {
        Column(
            modifier = Modifier
                .background(
                    MaterialTheme.colors.surface.copy(alpha = 0.9f),
                    shape = RoundedCornerShape(6.dp)
                )
                .padding(8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            OutlinedTextField(
                value = value,
                onValueChange = onValueChange,
                modifier = Modifier
                    .fillMaxWidth()
                    .focusRequester(focusRequester),
                label = headerTextLambda,
            )
            // End alignment keeps Cancel and OK on the right and wraps them to a new line if the
            // dialog is too narrow.
            FlowRow(
                modifier = Modifier
                    .padding(horizontal = 8.dp, vertical = 2.dp)
                    .fillMaxWidth(),
                mainAxisAlignment = FlowMainAxisAlignment.End,
                mainAxisSpacing = 8.dp,
                crossAxisSpacing = 12.dp,
            ) {
                TextButton(
                    onClick = onDismissRequest,
                    content = textButtonLabelLambda
                )
                Button(
                    onClick = onConfirm,
                    content = buttonLabelLambda,
                )
            }
        }
    }
}
