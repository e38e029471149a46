/*
 * Combines the current user, a presence lookup and the theme setting into one AccountUiState
 * stream for the account screen. The presence lookup restarts whenever refreshTrigger or the user
 * uuid changes. The combined state is computed on Dispatchers.Default and kept while there are
 * subscribers plus ten seconds, starting from a loading state.
 */
package app.accounts

import android.app.Application
import androidx.compose.ui.graphics.Color
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.chat.contact.AvatarState
import app.chat2.AvatarHelper
import app.data.users2.UserRepository
import app.prefs.AppPreferences
import com.beldavio.android_app.R
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flatMapLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.transformLatest

class AccountViewModel(
    val application: Application,
    val userRepository: UserRepository,
    preferences: AppPreferences
): ViewModel() {

    /**
     * Bumping this value, as updateUserChatStatusCoroutine does, restarts the uuid flow and so
     * refetches presence.
     */
    val refreshTrigger = MutableStateFlow(0)

    val uiState = combine(
        userRepository.observeCurrentUser(),
        refreshTrigger.flatMapLatest { userRepository.userUuidFlow }.transformLatest { uuid ->
            emit(null)
            // The null emitted just before lets combine produce a state before the fetch ends and
            // clears stale presence; transformLatest cancels an in-flight fetch when a new uuid
            // arrives.
            if (uuid != null) emit(userRepository.fetchUserChatPresence(uuid))
        },
        preferences.themeFlow
    ) { currentUser, presenceResult, theme ->
        val currentAccount = currentUser.data
        // Without account data, the state is loading while the request is still loading, and error
        // otherwise.
        if (currentAccount == null) {
            return@combine if (currentUser.status.isLoading()) AccountUiState(isLoading = true) else AccountUiState(isError = true)
        }

        val avatarUrl = currentAccount.email?.let { email ->
            application.getString(R.string.avatar_template, email)
        }
        val avatarState = AvatarState(
            avatar = avatarUrl,
            initials = AvatarHelper.initials(currentAccount.displayName),
            backgroundColor = Color(AvatarHelper.hueColor(currentAccount.displayName)),
            nestedDetails = emptyList()
        )

        val secondsRemaining = currentAccount.inclusiveSecondsRemaining
        // Null seconds shows the loading text and -1 shows the error text; otherwise the value is
        // whole minutes by integer division, so 125 seconds gives "2".
        val minutesValue = if (secondsRemaining == null) {
            application.getString(R.string.loading)
        } else if (secondsRemaining == -1L) {
            application.getString(R.string.loading_error)
        } else {
            val minutes = secondsRemaining / 60
            minutes.toString()
        }

        AccountUiState(
            avatarState = avatarState,
            userUuid = currentAccount.uuid,
            userName = currentAccount.displayName ?: "",
            companyName = currentAccount.avatarUrl,
            userStatus = presenceResult?.map { user -> user?.status },
            inclusiveMinutes = minutesValue,
            theme = theme
        )
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(10000L),
            initialValue = AccountUiState(isLoading = true)
        )
}
