package initials

import androidx.compose.ui.graphics.Color
import app.chat2.AvatarHelper

/** The avatar colour of [name], as the contact list colours its avatars. */
fun colorForName(name: String): Color = Color(AvatarHelper.hueColor(name).toULong())
