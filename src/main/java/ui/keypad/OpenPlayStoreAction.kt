/*
 * Opens the app's store listing. It first tries a market: URI handled by the store app, and when
 * no activity can handle it, it opens the web listing with an https URI.
 */
package ui.keypad

import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri

class OpenPlayStoreAction(private val context: Context) : () -> Unit {
    override fun invoke() {
        try {
            // Try to open Play Store app
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("market://details?id=com.example.app")
            )
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            // Fallback to browser if Play Store app not available
            val intent = Intent(
                Intent.ACTION_VIEW,
                Uri.parse("https://play.google.com/store/apps/details?id=com.example.app")
            )
            // This second start is outside the try, so an ActivityNotFoundException here goes to
            // the caller.
            context.startActivity(intent)
        }
    }

}
