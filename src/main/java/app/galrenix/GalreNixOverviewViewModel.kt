/*
 * Builds the overview screen state from two sources: the observed current user and a local action
 * state for setting updates. The combine re-emits a fresh GalreNixOverviewUiState whenever either
 * source changes, and the result is cached with stateIn. updateGalreNix drives the action state
 * through submit, then Success, Error or Idle.
 */
package app.galrenix

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.data.users2.UserRepository
import app.resource.Resource
import app.resource.Resource2
import app.resource.submit
import kotlinx.coroutines.CancellationException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

class GalreNixOverviewViewModel(
    val userRepository: UserRepository
) : ViewModel() {
    /**
     * WhileSubscribed(10_000L) keeps the upstream observation alive for ten seconds after the last
     * collector leaves, so a quick re-subscribe reuses it instead of restarting.
     */
    private val userFlow = userRepository.observeCurrentUser()
        .stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(10_000L),
            Resource2.loadingEmpty()
        )

    /**
     * Holds only the outcome of the latest updateGalreNix call; it is separate from the user load
     * state.
     */
    private val actionState = MutableStateFlow<Resource<Unit, Unit>>(Resource.Idle)

    /**
     * A null user (still loading or failed) yields galreNix = false, because the check compares
     * against true rather than unwrapping.
     */
    val uiState = combine(
        userFlow,
        actionState
    ) { userLoadState, actionState ->
        GalreNixOverviewUiState(
            isLoading = userLoadState.status.isLoading(),
            isError = userLoadState.isError,
            galreNix = userLoadState.data?.galreNixEnabled == true,
            actionState = actionState
        )
    }
        .flowOn(Dispatchers.Default)
        .stateIn(
            viewModelScope, SharingStarted.WhileSubscribed(10_000L),
            initialValue = GalreNixOverviewUiState(isLoading = true)
        )

    /**
     * Launched in viewModelScope, so the update is cancelled with the view model; callers get no
     * result back and must read it from uiState.actionState.
     */
    fun updateGalreNix(setting: String, enabled: Boolean) {
        viewModelScope.launch {
            // Skip when another action is already in progress
            if (!actionState.submit(null)) return@launch
            try {
                // getOrThrow turns a failed result into an exception, so success and failure both
                // end in the catch/assign logic below.
                val result = userRepository.updateUserSetting(setting, enabled).getOrThrow()
                actionState.value = Resource.Success(result)
            } catch (e: Throwable) {
                // Cancellation resets the action state to Idle and is rethrown so the coroutine
                // still ends as cancelled, rather than being reported as an Error.
                if (e is CancellationException) {
                    actionState.value = Resource.Idle
                    throw e
                }
                actionState.value = Resource.Error(e)
            }
        }
    }
}
