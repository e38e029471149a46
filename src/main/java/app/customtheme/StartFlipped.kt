package app.customtheme

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.scale
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

/** Mirrors the element in right-to-left layouts, so that an arrow points to the same side of the text. */
val Modifier.startFlipped: Modifier
    get() = composed { if (LocalLayoutDirection.current == LayoutDirection.Rtl) Modifier.scale(-1f, 1f) else Modifier }
