/*
 * Calls showSettingsList with every nullable argument null and showAutoCompleteList false, so it
 * supplies no navigator, view model or callbacks of its own.
 */
package app.settings

import kotlin.jvm.internal.Lambda
import s0.h_2

object SnackbarContent : Lambda<Unit>(2), Function2<h_2, Int, Unit> {
    override fun invoke(composer: h_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.v()) {
            composer.y()
        } else {
            // The trailing 4095 is 0xFFF, twelve set bits, one for each of the twelve named
            // arguments above.
            showSettingsList(
                navigator = null,
                viewModel = null,
                messageBarState = null,
                channelList = null,
                clearNetworkingError = null,
                onAccountClick = null,
                appDataActions = null,
                showScanError = null,
                showUserEntry = null,
                showEditor = null,
                userNameError = null,
                showAutoCompleteList = false,
                composer,
                0,
                0,
                4095
            )
        }
    }
}
