/*
 * Function object that forwards a selected ThemeMode to updateUserTheme.
 */
package app.accounts

class ThemeChangeHandler(private val viewModel: AppThemeViewModel) : (ThemeMode) -> Unit{
        override fun invoke(theme: ThemeMode) {
            viewModel.updateUserTheme(theme)
        }
    }
