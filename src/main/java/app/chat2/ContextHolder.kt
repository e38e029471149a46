/*
 * Holds one Android Context as a constructor value, with no behaviour.
 */
package app.chat2

import android.content.Context

class ContextHolder(
    val context: Context
)
