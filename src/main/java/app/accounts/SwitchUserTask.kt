package app.accounts

import android.content.Context
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * The switch to another account of this device, once AccountsViewFragment has stored it as the
 * current user: the screens that follow the current user move over by themselves, and the chosen
 * user's company settings are fetched again.
 */
class SwitchUserTask(
    private val viewModel: AccountsViewModel,
    private val userUuid: String,
    private val context: Context,
    @Suppress("UNUSED_PARAMETER") completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        viewModel.globalSettingRepository.refreshSettings(context, userUuid)
    }
}
