package chat.repo

import kotlin.coroutines.cancellation.CancellationException

/** Like [runCatching], but rethrows [CancellationException] so that coroutine cancellation is not swallowed. */
inline fun <T> runCatchingCancellable(block: () -> T): Result<T> =
    try {
        Result.success(block())
    } catch (e: Throwable) {
        // Every other Throwable, Errors included, becomes Result.failure.
        if (e is CancellationException) {
            throw e
        }
        Result.failure(e)
    }
