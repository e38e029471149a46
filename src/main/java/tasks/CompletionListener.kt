/*
 * Resumes a suspended coroutine when a Play services task completes. A failure resumes it with the
 * exception, a cancelled task cancels it, and any other outcome resumes it with the result.
 */
package tasks

import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import kotlinx.coroutines.CancellableContinuation

class CompletionListener<TResult>(
    val completionSource: CancellableContinuation<TResult>,
) : OnCompleteListener<TResult> {
    override fun onComplete(task: Task<TResult>) {
        val exception: Exception? = task.exception
        // The exception is checked first, so a task that failed is reported as a failure even if
        // it is also cancelled.
        if (exception == null) {
            when {
                task.isCanceled -> completionSource.cancel(null)
                else -> completionSource.resumeWith(Result.success(task.result))
            }
        } else {
            completionSource.resumeWith(Result.failure(exception))
        }
    }
}
