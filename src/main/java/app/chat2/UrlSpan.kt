/*
 * Makes text open its url in whatever app handles an ACTION_VIEW intent when tapped, and draws it
 * underlined in the app's accent color instead of the default link color.
 */
package app.chat2

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.beldavio.android_app.R

class UrlSpan(
    val context: Context,
    val url: String
) : ClickableSpan() {
    override fun onClick(widget: View) {
        Uri.parse(url)?.let {
            val myIntent = Intent(Intent.ACTION_VIEW, it)
            context.startActivity(myIntent)
        }

    }

    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = true
        ds.color = context.getColor(R.color.accent)
    }
}
