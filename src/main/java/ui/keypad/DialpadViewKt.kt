/*
 * A Compose phone dialpad. DialpadKeypad puts twelve keys in a three-column grid and sends each
 * key's text to onDigitClick. Each key is a DialpadButton, either used directly or through
 * DialpadDigitButton, which adds a small second label under the digit. A key reports a touch from
 * pointerInput: it gives haptic feedback, runs onClick, then emits Press and Release events to the
 * interaction source that drives its ripple.
 */
package ui.keypad

import androidx.compose.foundation.gestures.detectTapGestures
import androidx.compose.foundation.indication
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.interaction.PressInteraction
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.lazy.grid.GridCells
import androidx.compose.foundation.lazy.grid.LazyVerticalGrid
import androidx.compose.foundation.lazy.grid.items
import androidx.compose.material.LocalContentColor
import androidx.compose.material.MaterialTheme
import androidx.compose.material.Text
import androidx.compose.material.ripple
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.compose.ui.unit.DpSize

private val DialpadButtonSize = DpSize(74.dp, 74.dp)

@Composable
fun DialpadButton(
    digit: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = false,
    content: (@Composable () -> Unit)? = null,
) {
    val hapticFeedback = LocalHapticFeedback.current
    // Remembered so the ripple indication and the gesture handler share the same source across
    // recompositions; a new instance per recomposition would split the press events from the
    // ripple watching them.
    val interactionSource = remember { MutableInteractionSource() }

    // fillMaxWidth asks for the whole grid cell, and sizeIn then clamps the key to between 48 and
    // 74 dp. The unbounded 36 dp ripple is about half of a 74 dp key, so it can draw past the
    // key's bounds.
    Column(
        modifier = modifier
            .fillMaxWidth()
            .sizeIn(
                minWidth = 48.dp,
                minHeight = 48.dp,
                maxWidth = 74.dp,
                maxHeight = 74.dp
            )
            .indication(
                interactionSource = interactionSource,
                indication = ripple(bounded = false, radius = 36.dp)
            )
            .pointerInput(Unit) {
                // Keyed on Unit, the gesture block starts once and keeps the onClick and
                // onLongClick it first captured. onPress calls onClick as soon as the finger goes
                // down, before release, so a tap counts even if the finger then slides off.
                // tryAwaitRelease suspends until the finger lifts or the gesture is cancelled, and
                // the Release is emitted in both cases so the ripple ends.
                detectTapGestures(
                    onLongPress = {
                        if (onLongClick != null) {
                            // Haptic feedback only runs when a long-click handler exists; without
                            // one, a long press does nothing beyond the earlier press feedback.
                            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                            onLongClick()
                        }
                    },
                    onPress = { offset ->
                        hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
                        onClick()
                        val press = PressInteraction.Press(offset)
                        interactionSource.emit(press)
                        tryAwaitRelease()
                        interactionSource.emit(PressInteraction.Release(press))
                    }
                )
            },
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // With enabled true the digit is plain white; otherwise it takes the surrounding content
        // color at 75% opacity.
        val color = if (enabled) {
            Color.White
        } else {
            LocalContentColor.current.copy(alpha = 0.75f)
        }
        // The explicit fontSize and fontWeight override those in the button typography style.
        // maxLines 1 keeps the digit to a single line inside the key, which is at most 74 dp.
        Text(
            modifier = Modifier,
            text = digit,
            color = color,
            fontSize = 36.sp,
            fontWeight = FontWeight.Normal,
            maxLines = 1,
            style = MaterialTheme.typography.button
        )
        // The optional slot sits under the digit in the same centered column.
        content?.invoke()
    }
}

@Composable
fun DialpadDigitButton(
    digit: String,
    lowerText: String,
    onClick: () -> Unit,
    modifier: Modifier = Modifier,
    onLongClick: (() -> Unit)? = null,
    enabled: Boolean = false
) {
    // The lower label goes in DialpadButton's content slot, so it shares the key's press, ripple
    // and long-press handling.
    DialpadButton(
        modifier = modifier,
        digit = digit,
        onClick = onClick,
        onLongClick = onLongClick,
        enabled = enabled,
        content = {
            val color = (if (enabled) {
                Color.White
            } else {
                // The 25% alpha is applied to both branches, so the label stays fainter than the
                // digit whether or not enabled is set.
                LocalContentColor.current
            }).copy(alpha = 0.25f)
            Text(
                text = lowerText,
                color = color,
                fontSize = 12.sp,
                fontWeight = FontWeight.Medium,
                style = MaterialTheme.typography.button
            )
        }
    )
}

@Composable
fun DialpadKeypad(
    onDigitClick: (String) -> Unit,
    modifier: Modifier = Modifier,
    onDelete: (() -> Unit)? = null,
    onCancel: (() -> Unit)? = null,
    onStart: (() -> Unit)? = null,
    onConfirm: (() -> Unit)? = null,
    enabled: Boolean = false
) {
    // The same centered arrangement is used vertically for the column and horizontally for the
    // grid rows.
    val spacing = Arrangement.Center

    Column(
        modifier = modifier,
        verticalArrangement = spacing,
        horizontalAlignment = Alignment.CenterHorizontally
    ) {
        // Ignore the system font scale inside the keypad.
        val density = LocalDensity.current.density
        // Only fontScale changes here; pixel density stays as it is. With a system font scale of
        // 1.3, the 36 sp digits would grow to about 46.8 sp, but here they stay at 36 sp.
        CompositionLocalProvider(
            LocalDensity provides Density(density, fontScale = 1f)
        ) {
            // The grid fills the cells row by row, three per row, so the twelve items below form
            // four rows in the order they are emitted. Scrolling is off because every key is laid
            // out.
            LazyVerticalGrid(
                columns = GridCells.Fixed(3),
                horizontalArrangement = spacing,
                userScrollEnabled = false
            ) {
                // The three digit rows are alike: no lower label, no long press, and each key
                // sends its own digit.
                listOf("1", "2", "3").let { row ->
                    items(row) { digit ->
                        DialpadDigitButton(
                            modifier = Modifier,
                            digit = digit,
                            lowerText = "",
                            onClick = {
                                onDigitClick(digit)
                            },
                            onLongClick = null,
                            enabled = enabled
                        )
                    }
                }

                listOf("4", "5", "6").let { row ->
                    items(row) { digit ->
                        DialpadDigitButton(
                            modifier = Modifier,
                            digit = digit,
                            lowerText = "",
                            onClick = {
                                onDigitClick(digit)
                            },
                            onLongClick = null,
                            enabled = enabled
                        )
                    }
                }

                listOf("7", "8", "9").let { row ->
                    items(row) { digit ->
                        DialpadDigitButton(
                            modifier = Modifier,
                            digit = digit,
                            lowerText = "",
                            onClick = {
                                onDigitClick(digit)
                            },
                            onLongClick = null,
                            enabled = enabled
                        )
                    }
                }

                // Like "#", the star key uses DialpadButton directly, so it has no second label
                // and no long press.
                item {
                    DialpadButton(
                        modifier = Modifier,
                        digit = "*",
                        onClick = {
                            onDigitClick("*")
                        },
                        enabled = enabled
                    )
                }

                // Because onPress runs on touch-down, a long press on this key sends "0" first and
                // then "+" once the long-press timeout passes.
                item {
                    DialpadDigitButton(
                        modifier = Modifier,
                        digit = "0",
                        lowerText = "+",
                        onClick = {
                            onDigitClick("0")
                        },
                        onLongClick = {
                            onDigitClick("+")
                        },
                        enabled = enabled
                    )
                }

                // "#" fills the last cell of the fourth row.
                item {
                    DialpadButton(
                        modifier = Modifier,
                        digit = "#",
                        onClick = {
                            onDigitClick("#")
                        },
                        enabled = enabled
                    )
                }
            }
        }
    }
}
