/*
 * Declares two operations: wrapping composable content with a value, and consuming a value.
 */
package app.compose.saveable

import androidx.compose.runtime.Composer

interface SaveableProvider {
    fun provideSaved(value: Any?, content: (Composer, Int) -> Unit, composer: Composer, changed: Int)

    fun consumeValue(value: Any?)
}
