package app.chat.create

import androidx.compose.material.ContentAlpha
import androidx.compose.material.Icon
import androidx.compose.material.LocalContentAlpha
import androidx.compose.material.LocalContentColor
import androidx.compose.material.Text
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R

/**
 * The number entry's label and send icon (NumberChatComposable), as the lowered ChatComposables
 * holds them: the label text, and the send icon tinted with the current content colour and alpha.
 */
internal object NewChatSelectLambdas {
    val titleLambda: @Composable () -> Unit = {
        Text(stringResource(R.string.phone_number_hint))
    }

    val iconLambda: @Composable () -> Unit = {
        Icon(Icons.AutoMirrored.Filled.Send, "", tint = LocalContentColor.current.copy(alpha = LocalContentAlpha.current))
    }
}
