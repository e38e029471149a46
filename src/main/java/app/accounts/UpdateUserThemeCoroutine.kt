/*
 * Applies a chosen theme: sets AppCompat's default night mode, updates the view model's state,
 * then saves the matching int under theme_setting.
 */
package app.accounts

import android.content.SharedPreferences
import androidx.appcompat.app.AppCompatDelegate

class UpdateUserThemeCoroutine(private val theme: ThemeMode, private val viewModel: AppThemeViewModel){

    suspend fun invokeSuspend() {
        // The codes 0, 1 and 2 must match the mapping in AppThemeViewModel's initializer, or a
        // restart would restore a different theme.
        val value = when (theme) {
            ThemeMode.SYSTEM_DEFAULT -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM)
                viewModel.themeState.value = ThemeMode.SYSTEM_DEFAULT
                0
            }
            ThemeMode.LIGHT -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_NO)
                viewModel.themeState.value = ThemeMode.LIGHT
                1
            }
            ThemeMode.DARK -> {
                AppCompatDelegate.setDefaultNightMode(AppCompatDelegate.MODE_NIGHT_YES)
                viewModel.themeState.value = ThemeMode.DARK
                2
            }
        }
        val prefs: SharedPreferences = viewModel.preferences.prefs
        val editor = prefs.edit()
        editor.putInt("theme_setting", value)
        // apply() changes the in-memory preferences at once and writes to disk in the background.
        editor.apply()
    }

}
