package app.settings

import com.google.android.material.snackbar.Snackbar

class SnackbarDismissCallback(val callback: () -> Unit) :
        Snackbar.Callback() {
    /**
     * This fires on show, not on dismissal; onDismissed keeps Snackbar.Callback's default.
     */
    override fun onShown(snackbar: Snackbar) {
        callback.invoke()
    }
}
