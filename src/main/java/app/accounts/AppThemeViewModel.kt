/*
 * Holds the current theme choice as Compose state, seeded from the stored int setting, and
 * launches the coroutine that applies and saves a new choice.
 */
package app.accounts

import app.prefs.AppPreferences
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class AppThemeViewModel(val preferences: AppPreferences): ViewModel() {
    val themeState: MutableState<ThemeMode> =
        mutableStateOf(
            when (preferences.prefs.getInt("theme_setting", 0)) {
                1 -> ThemeMode.LIGHT
                2 -> ThemeMode.DARK
                else -> ThemeMode.SYSTEM_DEFAULT
            }
        )

    fun updateUserTheme(theme: ThemeMode) {
        viewModelScope.launch {
            UpdateUserThemeCoroutine(theme, this@AppThemeViewModel).invokeSuspend()
        }
    }
}
