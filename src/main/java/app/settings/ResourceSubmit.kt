package app.settings

import app.resource.Resource

/** Whether a new submission may start: the last one is done (as MutableStateFlow.submit asks). */
internal fun Resource<*, *>.canSubmit(): Boolean = isDone()
