package app.accounts

/**
 * The app theme the user picks on the theme screen; stored in theme_setting as 0, 1 and 2 in this
 * order.
 */
enum class ThemeMode {
    SYSTEM_DEFAULT,
    LIGHT,
    DARK,
}
