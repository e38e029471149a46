package app.animation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

/** Shakes the element while [enabled] is true (see [ShakeModifier]). */
@Composable
fun Modifier.shake(enabled: Boolean): Modifier = ShakeModifier(enabled)(this)
