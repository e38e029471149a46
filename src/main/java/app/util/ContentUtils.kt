package app.util

import android.content.Context
import androidx.compose.ui.graphics.Color
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import app.data.users2.UserAccount
import com.beldavio.android_app.R

/** Content built for the screens from stored data. */
object ContentUtils {

    /** The avatar of an account: its picture by e-mail, else its initials on its name's colour. */
    fun getAvatarState(account: UserAccount, context: Context): AvatarState {
        val name = account.displayName ?: account.extension
        return AvatarState(
            avatar = account.email?.let { context.getString(R.string.avatar_template, it) },
            initials = AvatarHelper.initials(name),
            backgroundColor = Color(AvatarHelper.hueColor(name)),
            nestedDetails = emptyList(),
        )
    }
}
