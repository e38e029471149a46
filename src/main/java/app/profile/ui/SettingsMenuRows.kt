package app.profile.ui

import androidx.compose.runtime.Composable

/** The settings menu's row with a leading icon (SettingsScreenKt names the arguments so). */
@Composable
internal fun Badge(label: String, icon: @Composable () -> Unit, onBadgeClick: () -> Unit) =
    Badge(text = label, content = icon, onClick = onBadgeClick)
