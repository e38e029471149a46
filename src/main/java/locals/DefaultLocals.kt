/*
 * Static composition local of any type that defaults to null when nothing provides it.
 */
package locals

import androidx.compose.runtime.staticCompositionLocalOf

val defaultLocal = staticCompositionLocalOf<Any?> { null }
