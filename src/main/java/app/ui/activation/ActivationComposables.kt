package app.ui.activation

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material.Icon
import androidx.compose.material.IconButton
import androidx.compose.material.Text
import androidx.compose.material.TopAppBar
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.ArrowBack
import androidx.compose.material.icons.filled.ArrowForward
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import com.beldavio.android_app.R
import common.getAccentColor
import androidx.compose.material.MaterialTheme

/** The labels of the member login screen's fields and buttons. */
object ActivationComposables {
    val emailLabel: @Composable () -> Unit = { Text(stringResource(R.string.label_email)) }
    val passwordLabel: @Composable () -> Unit = { Text(stringResource(R.string.password)) }
    val submitLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.account_login_title)) }
    val callLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_in_with_google)) }
    val helpLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.sign_in_with_microsoft)) }
}

/** The labels of the dialog that leaves the code entry for another phone number. */
object PhoneNumberScreenComposables {
    val confirmLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.confirm)) }
    val cancelLabel: @Composable RowScope.() -> Unit = { Text(stringResource(R.string.cancel)) }
    val titleLabel: @Composable () -> Unit = { Text(stringResource(R.string.change_phone_number_title)) }
    val subtitleLabel: @Composable () -> Unit = { Text(stringResource(R.string.change_phone_number_message)) }
}

/** The parts of the activation screens' top bar: no title, a back arrow and a next arrow. */
object TopBarContent {
    val title: @Composable () -> Unit = {}
    val navigationIconContent: @Composable () -> Unit = { Icon(Icons.Filled.ArrowBack, contentDescription = null) }
    val actionIconContent: @Composable () -> Unit = { Icon(Icons.Filled.ArrowForward, contentDescription = null) }
}

/** The phone entry's top bar: a next arrow, shown when [showAction], that runs [onClick]. */
@Composable
fun activationTopBar(showAction: Boolean, onClick: () -> Unit) {
    TopAppBar(
        title = TopBarContent.title,
        actions = {
            if (showAction) IconButton(onClick = onClick, content = TopBarContent.actionIconContent)
        },
        backgroundColor = getAccentColor(MaterialTheme.colors),
    )
}
