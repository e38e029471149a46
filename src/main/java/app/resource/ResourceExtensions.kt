package app.resource

import kotlinx.coroutines.flow.MutableStateFlow

/** Set back to idle, if the current state is an error one. */
fun <S, D> MutableStateFlow<Resource<S, D>>.resetError() {
    // Returns unchanged unless the value is Error; compareAndSet then skips if another writer
    // replaced it meanwhile.
    compareAndSet(
        expect = value.let { if (it is Resource.Error) return@let it; else return },
        update = Resource.Idle,
    )
}

/** Convert to submitting state. */
fun <S, D> MutableStateFlow<Resource<S, D>>.submit(data: S? = null): Boolean = compareAndSet(
    expect = value.let { if (it.isDone()) return@let it; else return false },
    update = Resource.Submitting<S>(data),
)
