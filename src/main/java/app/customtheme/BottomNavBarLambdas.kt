package app.customtheme

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.runtime.Composable

/** The fixed slots of the custom TopAppBar (BottomNavBarKt.kt): its back arrow and its default, empty actions. */
object BottomNavBarLambdas {
    val navigationIconContent: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
    val defaultActions: @Composable RowScope.() -> Unit = {}
}
