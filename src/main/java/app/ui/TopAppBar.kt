package app.ui

import androidx.compose.runtime.Composable
import app.common.BackTopBar

/** A screen's top bar with its title and a back arrow. */
@Composable
fun TopAppBar(title: String, onBack: () -> Unit) {
    BackTopBar(title, onBack)
}
