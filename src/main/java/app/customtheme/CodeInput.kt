/*
 * Renders a fixed-length code entry as a row of boxes backed by one hidden, focused TextField that
 * does the real editing. The caller owns the TextFieldValue: each edit is filtered, uppercased,
 * truncated and given a one-character selection before reaching onValueChange. Each DigitBox shows
 * one character of that value and is highlighted when its index equals selection.start. Tapping a
 * box runs a DigitClickAction that refocuses the hidden field and moves the selection there.
 */
package app.customtheme

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.animateColor
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideIn
import androidx.compose.animation.slideOut
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.Divider
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.material.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardCapitalization
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import java.util.regex.Pattern

/**
 * value must be fed back from onValueChange, since nothing here stores text; length sets both the
 * box count and the maximum text length.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun CodeInput(
    value: TextFieldValue,
    length: Int = 6,
    onValueChange: (TextFieldValue) -> Unit,
    onSubmit: () -> Unit,
    enabled: Boolean = true,
    imeAction: ImeAction = ImeAction.Done,
) {
    val focusRequester = remember { FocusRequester() }
    val textValue = value
    val onSubmitRemembered = onSubmit
    val lengthState = length
    // May be null when no software keyboard controller is available; DigitClickAction then only
    // requests focus.
    val textStateRemember = LocalSoftwareKeyboardController.current

    // Keyed on enabled, so focus is requested on first composition and again each time the field
    // becomes enabled.
    LaunchedEffect(enabled) {
        if (enabled) focusRequester.requestFocus()
    }

    Box {
        // Invisible field that receives the keyboard input; the digit boxes below render its value.
        TextField(
            value = textValue,
            onValueChange = filter@{ transformedText ->
                val invalidCharacters = Pattern.compile("[^A-Za-z\\d]")
                // An offending character rejects the whole edit rather than being stripped:
                // onValueChange is not called, so pasting "AB-1" leaves the previous text
                // unchanged.
                if (invalidCharacters.matcher(transformedText.text).find()) return@filter
                // Uppercased regardless of keyboard capitalization, so pasted or hardware-typed
                // lowercase still shows as capitals.
                var uppercase = transformedText.text.uppercase()
                // With length 6, pasting "abcdefgh" becomes "ABCDEF".
                if (uppercase.length > lengthState) {
                    uppercase = uppercase.substring(0, lengthState)
                }

                // A one-character selection at the caret makes the next keystroke replace that
                // character. Clamping keeps a box highlighted when the code is full: with length
                // 6, typing the sixth character leaves the caret at 6, giving range 5..6, so the
                // last box stays selected.
                val cursor = (transformedText.selection.start).coerceAtMost(lengthState - 1)
                val selection = TextRange(
                    cursor,
                    cursor + 1
                )

                onValueChange(
                    TextFieldValue(
                        text = uppercase,
                        selection = selection,
                        composition = transformedText.composition
                    )
                )
            },
            modifier = Modifier
                .size(1.dp)
                .alpha(0f)
                .align(Alignment.Center)
                .focusRequester(focusRequester),
            keyboardOptions = KeyboardOptions(
                capitalization = KeyboardCapitalization.Characters,
                imeAction = imeAction
            ),
            keyboardActions = KeyboardActions(
                onAny = {
                    onSubmitRemembered()
                }
            ),
            maxLines = 1,
            enabled = enabled,
        )
        Surface(modifier = Modifier.fillMaxWidth()) {
            Column(modifier = Modifier.fillMaxWidth()) {
                Row(modifier = Modifier.align(Alignment.CenterHorizontally)) {
                    // Positions past the end of the text get a null character and render empty.
                    repeat(lengthState) { index ->
                        DigitBox(
                            character = if (index < textValue.text.length)
                                textValue.text[index]
                            else
                                null,
                            selected = index == textValue.selection.start,
                            onClick = remember(
                                focusRequester,
                                textStateRemember,
                                textValue,
                                index,
                                onValueChange
                            ) {
                                // textValue is among the keys, so a new action is built after each
                                // edit; otherwise a tap would copy an outdated value and undo the
                                // latest input.
                                DigitClickAction(
                                    index = index,
                                    focusRequester = focusRequester,
                                    textState = textStateRemember,
                                    textValue = textValue,
                                    onValueChange = onValueChange
                                )
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * One code cell whose border colour and underline cursor animate with selected.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DigitBox(
    character: Char?,
    selected: Boolean = false,
    onClick: () -> Unit
) {
    val transition = updateTransition(selected, label = "Focus Transition")
    val backgroundColor = MaterialTheme.colors.onSecondary
    // Animates over 300 ms between the background colour when selected and a 60%-alpha
    // secondaryVariant otherwise.
    val borderColor by transition.animateColor(
        transitionSpec = { tween(durationMillis = 300) },
        label = "Border Color"
    ) { isSelected ->
        if (isSelected) MaterialTheme.colors.background
        else MaterialTheme.colors.secondaryVariant.copy(alpha = 0.6f)
    }

    // No indication, so taps show no ripple; IntrinsicSize.Min lets the cursor's fillMaxWidth
    // match the cell width.
    Box(
        modifier = Modifier
            .width(IntrinsicSize.Min)
            .clickable(
                interactionSource = remember { MutableInteractionSource() },
                indication = null,
                onClick = onClick
            ),
    ) {
        // The outer 5 dp padding spaces cells apart, background and border are drawn inside it,
        // and the inner 8 dp insets the character from the border.
        Text(
            character?.toString().orEmpty(),
            modifier = Modifier
                .size(52.dp, 64.dp)
                .padding(5.dp)
                .background(backgroundColor, RoundedCornerShape(10.dp))
                .border(1.5.dp, borderColor, RoundedCornerShape(10.dp))
                .padding(8.dp),
            style = TextStyle(
                fontSize = 28.sp,
                fontWeight = FontWeight.Bold,
                textAlign = TextAlign.Center
            ),
        )
        // Cursor shown under the selected box.
        transition.AnimatedVisibility(
            visible = BooleanIdentity,
            modifier = Modifier
                .fillMaxWidth()
                .padding(12.dp)
                .align(Alignment.BottomCenter),
            enter = fadeIn() + slideIn(tween(300), CursorStartOffset),
            exit = slideOut(targetOffset = CursorEndOffset) + fadeOut()
        ) {
            Divider()
        }
    }
}

/**
 * Maps the transition's target state straight to visibility, so the cursor shows exactly when
 * selected is true.
 */
private object BooleanIdentity : Function1<Boolean, Boolean> {
    override fun invoke(visible: Boolean): Boolean {
        return visible
    }

}

/**
 * Ignores the full size and starts the cursor 20 pixels below its resting place, so it rises into
 * view.
 */
private object CursorStartOffset : Function1<IntSize, IntOffset> {
    override fun invoke(fullSize: IntSize) = IntOffset(0, 20)
}

/**
 * The same 20-pixel downward offset, so the cursor sinks out on exit.
 */
private object CursorEndOffset : Function1<IntSize, IntOffset> {
    override fun invoke(fullSize: IntSize) = IntOffset(0, 20)
}
