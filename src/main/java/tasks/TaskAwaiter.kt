/*
 * Suspends until a Play services task finishes, then returns its result or throws its exception or
 * a CancellationException.
 */
package tasks

import com.google.android.gms.tasks.Task
import java.util.concurrent.CancellationException
import kotlinx.coroutines.suspendCancellableCoroutine

suspend fun <T> await(task: Task<T>): T = when {
    // An already complete task is read directly, without suspending. Otherwise a listener resumes
    // the coroutine on whichever thread completes the task.
    task.isComplete -> {
        val exception: Exception? = task.exception
        when {
            exception != null -> throw exception
            task.isCanceled -> throw CancellationException(
                "Task ${task} was cancelled normally."
            )
            else -> task.result
        }
    }
    else -> suspendCancellableCoroutine { continuation ->
        task.addOnCompleteListener(DirectExecutor, CompletionListener(continuation))
    }
}
