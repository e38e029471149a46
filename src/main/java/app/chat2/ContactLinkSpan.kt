/*
 * Handles taps on an in-text link by opening MainActivity on a screen chosen by the link type,
 * passing the span's details string as an intent extra. USER and CONTACT both open the contact
 * screen, DEPARTMENT opens the department screen, and NONE does nothing.
 */
package app.chat2

import android.content.Context
import android.content.Intent
import android.text.TextPaint
import android.text.style.ClickableSpan
import android.view.View
import com.beldavio.android_app.ui.MainActivity

class ContactLinkSpan(private val details:String, private val type: LinkType, context: Context) : ClickableSpan() {
    private val navigator= ContextHolder(context)
    override fun onClick(widget: View) {
        when(type){
            LinkType.USER->{
                val context = navigator.context
                val intent: Intent = MainActivity.createIntent(context, "contact", null)
                // User links pass details under "tag_uuid"; the other types use "details".
                intent.putExtra("tag_uuid", details)
                context.startActivity(intent)
            }
            LinkType.CONTACT->{
                val context = navigator.context
                val intent: Intent = MainActivity.createIntent(context, "contact", null)
                intent.putExtra("details", details)
                context.startActivity(intent)
            }
            LinkType.DEPARTMENT->{
                val context = navigator.context
                val intent: Intent = MainActivity.createIntent(context, "department", null)
                intent.putExtra("details", details)
                context.startActivity(intent)
            }
            // A match that named no tag has nothing to open.
            LinkType.NONE -> return

        }
    }


    /**
     * Does not call super, so the span keeps the surrounding text's color instead of the default
     * link color, and the underline is turned off.
     */
    override fun updateDrawState(ds: TextPaint) {
        ds.isUnderlineText = false
    }
}
