package com.beldavio.android_app

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb

/** Turns the Compose colours of the chat models into the ARGB ints that views take. */
object ColorConverter {
    fun toColor(color: Color): Int = color.toArgb()
}
