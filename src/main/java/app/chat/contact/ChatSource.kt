/*
 * Lists the sources a chat can come from and maps each one to a badge drawable and a label string
 * resource.
 */
package app.chat.contact

import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import com.beldavio.android_app.R

enum class ChatSource {
    Sms,
    Twitter,
    Facebook,
    Whatsapp,
    Instagram,
    Email,
    Unknown,
    ;

    @get:DrawableRes
    val iconRes: Int?
        get() {
            // Instagram and Unknown have no badge, so callers must handle a null icon.
            return when (this) {
                Facebook -> R.drawable.badge_facebook
                Sms -> R.drawable.badge_sms
                Instagram -> null
                Email -> R.drawable.badge_email
                Whatsapp -> R.drawable.badge_whatsapp
                Twitter -> 2131231163
                Unknown -> null
            }
        }

    @get:StringRes
    val labelRes: Int
        get() {
            // The when is exhaustive, so every source, Unknown included, has a label.
            return when (this) {
                Facebook -> 2132017599
                Sms -> 2132017654
                Instagram -> 2132017652
                Email -> 2132017653
                Whatsapp -> 2132018139
                Twitter -> 2132018091
                Unknown -> 2132018100
            }
        }
}
