package app.contacts2

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable

/** The content alpha of the edit screen's top bar actions: full emphasis, as on the add screen. */
@Composable
fun contentAlphaValue(): Float = ContentAlpha.high
