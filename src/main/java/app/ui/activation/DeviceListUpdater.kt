/*
 * Wraps a UserList call in a composable function object, passing the stored modifier, accounts and
 * click callback straight through so the list can be handed around as content.
 */
package app.ui.activation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import app.data.users2.UserAccount
import com.beldavio.android_app.ui.activation.UserList

/**
 * Device list.
 */
class DeviceListUpdater(
    private val modifier: Modifier,
    private val items: List<UserAccount>,
    private val onItemClick: (UserAccount) -> Unit,
) : @Composable () -> Unit {

    @Composable
    override operator fun invoke() {
        UserList(
            modifier = modifier,
            users = items,
            onUserSelected = onItemClick,
        )
    }
}
