/*
 * Renders the verification-code entry step: a title, a subtitle that switches to error text, a
 * code input row that shakes on error, and a resend section that counts down before allowing a new
 * code. The screen keeps no code state of its own. The caller passes in the typed value, the
 * remaining seconds and the error flag, and receives user actions through callbacks. Only two
 * pieces of state are local: the shake offset, and whether the restart confirmation dialog opened
 * from the top-bar action is visible.
 */
package app.ui.activation

import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material.AlertDialog
import androidx.compose.material.Button
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Scaffold
import androidx.compose.material.Text
import androidx.compose.material.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.unit.dp
import app.customtheme.CodeInput
import app.customtheme.primaryText
import dimens.screenHorizontalPadding

/**
 * Recomposes from caller-owned state. Whenever the parent updates codeValue, seconds or error, the
 * subtitle, input, action button and resend section all follow from those values alone.
 */
@Composable
fun DeviceVerificationCodeScreen(
    phoneNumberString: String?,
    codeValue: TextFieldValue,
    maxNumLength: Int,
    onCodeUpdate: (TextFieldValue) -> Unit,
    onRestartClicked: () -> Unit,
    onSubmitCode: () -> Unit,
    seconds: Int,
    onResendClicked: () -> Unit,
    error: Boolean = false
) {

    // Survives recomposition through remember. It is set true by the top-bar action and false by
    // either dialog outcome.
    var showDialog by remember { mutableStateOf(false) }

    // The offset starts and ends at 0, so the row rests in place whenever no shake is running.
    val shake = remember { Animatable(0f) }

    // One-shot shake animation when error turns true
    LaunchedEffect(error) {
        // LaunchedEffect is keyed on error, so the shake plays once each time error changes to
        // true. A second wrong code while error stays true does not replay it, because the key has
        // not changed.
        if (error) {
            // Keyframes give you a nice “shot” shape (not a smooth sine wobble)
            shake.animateTo(
                targetValue = 0f,
                animationSpec = ShakeKeyframesSpec.INSTANCE
            )
        }
    }

    // The top-bar action is enabled only when the typed length equals maxNumLength. For example,
    // with maxNumLength 6, "12345" leaves it disabled and "123456" enables it.
    Scaffold(
        topBar = {
            ScreenWithTopBar(
                isActionVisible = true,
                isActionEnabled = codeValue.text.length == maxNumLength,
                onNavigateBack = onSubmitCode,
                onAction = { showDialog = true }
            )
        }
    ) { padding ->
        Box(
            modifier = Modifier
                .padding(padding)
                .background(MaterialTheme.colors.background)
                .fillMaxSize()
        ) {
            Column(modifier = Modifier.padding(horizontal = screenHorizontalPadding())) {
                Spacer(modifier = Modifier.height(24.dp))

                val titleLabel = stringResource(2132018127)
                Text(
                    text = titleLabel,
                    color = MaterialTheme.colors.primaryText(),
                    fontWeight = FontWeight.Bold,
                    style = MaterialTheme.typography.h4
                )

                Spacer(modifier = Modifier.height(16.dp))

                // In the error state the error string replaces the phone-number message entirely.
                // A null phone number is replaced so the formatted string always receives an
                // argument.
                val subtitleString = if (error) {
                    stringResource(2132017297)
                } else {
                    stringResource(2132017527, phoneNumberString ?: "")
                }
                val subtitleColor = if (error) {
                    MaterialTheme.colors.error
                } else {
                    MaterialTheme.colors.onBackground.copy(alpha = 0.6f)
                }
                Text(
                    text = subtitleString,
                    modifier = Modifier.fillMaxWidth(),
                    color = subtitleColor,
                    style = MaterialTheme.typography.body1
                )

                Spacer(modifier = Modifier.height(32.dp))

                // The row is shifted horizontally by the shake animation
                Row(modifier = Modifier.offset(x = shake.value.dp)) {
                    // shake.value is read during composition, so each animation frame recomposes
                    // this row with a new dp offset. Following the keyframes, it swings to 24dp,
                    // -18dp, 12dp and -6dp, then settles back at 0dp after 300ms.
                    CodeInput(
                        value = codeValue,
                        length = maxNumLength,
                        onValueChange = onCodeUpdate,
                        onSubmit = onSubmitCode
                    )
                }
                // Placed below the input inside the same padded column, so it shares the screen's
                // horizontal padding.
                ResendCodeSection(seconds, onResendClicked)
            }
        }
    }

    // The dialog is composed outside the Scaffold, so it is driven solely by showDialog.
    if (showDialog) {
        ConfirmationDialog(
            onDismissRequest = { showDialog = false },
            onConfirm = { showDialog = false; onRestartClicked() }
        )
    }

}

@Composable
fun ResendCodeSection(
    seconds: Int,
    onResendClicked: () -> Unit,
    modifier: Modifier = Modifier
) {
    Box(modifier = modifier.fillMaxWidth()) {
        // Any value above zero shows the countdown. Zero or a negative value shows the clickable
        // resend row. For example, seconds = 1 still counts down, while seconds = 0 allows resend.
        if (seconds > 0) {
            // Count-down until the code can be sent again
            val secondsLabel = stringResource(2132017965, seconds)
            Text(
                text = secondsLabel,
                modifier = Modifier
                    .align(Alignment.Center)
                    .padding(8.dp)
                    .wrapContentSize(),
                color = MaterialTheme.colors.onBackground.copy(alpha = 0.4f),
                fontWeight = FontWeight.SemiBold,
                textAlign = TextAlign.Center
            )
        } else {
            // “Resend code” enabled when count-down is complete
            Row(
                modifier = Modifier
                    .align(Alignment.Center)
                    .clickable(onClick = onResendClicked)
                    .wrapContentSize()
            ) {
                val resendLabel = stringResource(2132017452)
                Text(
                    text = resendLabel,
                    modifier = Modifier
                        .padding(vertical = 8.dp)
                        .padding(start = 8.dp),
                    fontWeight = FontWeight.SemiBold
                )

                val resendEnabledLabel = stringResource(2132017964)
                Text(
                    text = resendEnabledLabel,
                    modifier = Modifier.padding(8.dp),
                    color = MaterialTheme.colors.primary,
                    fontWeight = FontWeight.SemiBold,
                    textDecoration = TextDecoration.Underline
                )
            }
        }
    }
}

/**
 * Tapping outside the dialog, pressing back and pressing the cancel button all route to
 * onDismissRequest. Only the confirm button invokes onConfirm.
 */
@Composable
fun ConfirmationDialog(
    onDismissRequest: () -> Unit,
    onConfirm: () -> Unit
) {
    // Label, title and body content come from PhoneNumberScreenComposables, so this dialog has no
    // text of its own.
    AlertDialog(
        onDismissRequest = onDismissRequest,
        confirmButton = {
            Button(
                onClick = onConfirm,
                content = PhoneNumberScreenComposables.confirmLabel
            )
        },
        dismissButton = {
            TextButton(
                onClick = onDismissRequest,
                content = PhoneNumberScreenComposables.cancelLabel
            )
        },
        title = PhoneNumberScreenComposables.titleLabel,
        text = PhoneNumberScreenComposables.subtitleLabel
    )
}
