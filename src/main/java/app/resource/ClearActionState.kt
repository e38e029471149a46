package app.resource

import kotlinx.coroutines.flow.MutableStateFlow

/** Returns an action state to Idle once its outcome has been shown. */
fun <S, D> clearActionState(actionState: MutableStateFlow<Resource<S, D>>) {
    actionState.value = Resource.Idle
}
