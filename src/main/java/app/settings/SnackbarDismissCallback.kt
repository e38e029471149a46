package app.settings

import com.google.android.material.snackbar.Snackbar

class SnackbarDismissCallback(val callback: () -> Unit) :
        Snackbar.Callback() {
    /**
     * This fires on dismissal, not on show; onShown keeps Snackbar.Callback's default.
     */
    override fun onShown(snackbar: Snackbar) {
        super.onShown(snackbar)
    }

    override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
        callback.invoke()
    }
}
