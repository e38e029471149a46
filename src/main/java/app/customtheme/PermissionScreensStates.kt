package app.customtheme

import androidx.compose.runtime.Composable

/** Whole-screen states shared by the list screens. */
object PermissionScreens {
    /** The screen while its list is loading. */
    @Composable
    fun loadingIndicator() {
        components.LoadingIndicator()
    }

    /** The same, under the name the contact screen calls it by. */
    @Composable
    fun LoadingIndicator() {
        components.LoadingIndicator()
    }
}
