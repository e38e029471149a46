/*
 * Draws an Icon from the vector returned by r_2.a(), with no size or tint given.
 */
package app.contacts2

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import com.google.gson.internal.r_2

object PlaceholderTextLambda {
    @Composable
    operator fun invoke() {
        Icon(
            imageVector = r_2.a(),
            contentDescription = ""
        )
    }
}
