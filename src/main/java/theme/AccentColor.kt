package theme

import androidx.compose.material.ContentAlpha
import androidx.compose.runtime.Composable

/** The content alpha of an accent action on an accent-coloured bar: fully opaque. */
@Composable
fun accentColor(): Float = ContentAlpha.high
