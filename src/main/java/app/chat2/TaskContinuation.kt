/*
 * Bridges a Play services Task of String into a coroutine: then resumes the held continuation with
 * the task's result on success, or with its exception, falling back to a CancellationException
 * when none is set.
 */
package app.chat2

import com.google.android.gms.tasks.Task
import kotlin.coroutines.Continuation

  /**
   * Resumes a coroutine with the outcome of a completed task.
   */
  class TaskContinuation <TResult, TContinuationResult>(
     private val continuation: Continuation<String>
  ) : com.google.android.gms.tasks.Continuation<String, Unit> {
    override fun then(task: Task<String>) {
      if(task.isSuccessful)
        continuation.resumeWith(Result.success(task.result))
      else
        continuation.resumeWith(
          Result.failure(
            task.exception ?: java.util.concurrent.CancellationException("Task cancelled")
          ))

    }}
