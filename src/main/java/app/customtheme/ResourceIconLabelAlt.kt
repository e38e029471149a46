package app.customtheme

import androidx.compose.material.Icon
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

/** The chat list's new-chat button content: the chat icon, labelled "New chat" for accessibility. */
@Composable
fun ResourceIconLabelAlt() {
    Icon(painterResource(R.drawable.chat_icon), stringResource(R.string.new_chat))
}
