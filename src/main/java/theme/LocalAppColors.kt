package theme

import androidx.compose.material.Colors
import androidx.compose.material.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable

/** The Material colours of the surrounding theme, under the name the border modifier reads them by. */
object LocalAppColors {
    val current: Colors
        @Composable @ReadOnlyComposable get() = MaterialTheme.colors
}
