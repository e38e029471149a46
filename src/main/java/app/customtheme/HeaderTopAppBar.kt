package app.customtheme

import androidx.compose.runtime.Composable
import app.common.BackTopBar

/** A screen's top bar with its header text and a back arrow. */
@Composable
fun TopAppBar(headerText: String, onBack: () -> Unit) {
    BackTopBar(headerText, onBack)
}
