package app.ui

import androidx.compose.foundation.layout.offset
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

/** Moves the element sideways by [offsetX] dp: one step of a shake. */
fun Modifier.shakeBy(offsetX: Float): Modifier = offset(x = offsetX.dp)
