/*
 * Adds one lazy-list row per account, each drawing a card with the account's display name (or its
 * extension when the name is null), its avatar state and a click action bound to that account. Row
 * keys and content types come from helper objects built over the same list.
 */
package app.ui.activation

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.platform.LocalContext
import app.data.users2.UserAccount
import app.util.ContentUtils
import com.beldavio.android_app.ui.activation.UserCard

/**
 * Device list.
 */
class DeviceListContent(
    private val items: List<UserAccount>,
    private val onItemClick: (UserAccount) -> Unit,
) : (LazyListScope) -> Unit {

    override operator fun invoke(scope: LazyListScope) {
        // The row count is items.size, so every index handed to itemContent is valid in items.
        scope.items(
            items.size,
            key = DeviceNameSelector(items),
            contentType = DeviceIndexIgnorer(items),
            itemContent = { index ->
                val device = items[index]
                val displayName = device.displayName ?: device.extension
                val avatarState = ContentUtils.getAvatarState(
                    account = device,
                    context = LocalContext.current
                )

                UserCard(
                    displayName = displayName,
                    extension = device.extension,
                    avatarState = avatarState,
                    onClick = DeviceCallbackAction(onItemClick, device)
                )
            },
        )
    }
}
