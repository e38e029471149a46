package app.animation2

import androidx.compose.ui.platform.InfiniteAnimationPolicy
import kotlin.coroutines.coroutineContext

suspend inline fun <R> withFrameNanos(noinline block: (frameTimeNanos: Long) -> R): R {
    val element =
        coroutineContext[InfiniteAnimationPolicy.Key]

    // With no such element in the context, block goes straight to the frame clock.
    return if (element == null) {
        androidx.compose.runtime.withFrameNanos(block)
    } else {
        element.onInfiniteOperation { androidx.compose.runtime.withFrameNanos(block) }
    }
}
