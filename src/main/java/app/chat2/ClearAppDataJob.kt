/*
 * Wipes local app state on the IO dispatcher in a fixed order: it runs DeleteAllCoroutine, clears
 * the preferences, deletes the Firebase messaging token, cancels two unique WorkManager jobs, then
 * deletes the cache directory tree. Small listener classes turn Firebase Task callbacks and Guava
 * ListenableFutures into suspension by resuming the waiting continuation. Failures in the token
 * and work steps are logged and the later steps still run. Only the cache deletion decides the
 * Boolean result.
 */
package app.chat2

import androidx.work.WorkManager
import app.prefs.AppPreferences as YayPreferences
import app.chat2.Logger2 as Logger
import com.google.common.util.concurrent.ListenableFuture
import com.google.android.gms.tasks.OnCompleteListener
import com.google.android.gms.tasks.Task
import com.google.firebase.FirebaseApp
import com.google.firebase.messaging.FirebaseMessaging
import com.beldavio.android_app.data.DeleteAllCoroutine
import java.util.concurrent.CancellationException
import java.util.concurrent.ExecutionException
import java.util.concurrent.Executor
import java.util.concurrent.Future
import kotlin.coroutines.Continuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlin.coroutines.suspendCoroutine
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.CancellableContinuation

object ClearAppDataJob {

    /**
     * Returns true only if every file under the cache dir was deleted or was already gone.
     * walkBottomUp visits children before their directory, so a directory is empty when its turn
     * comes. Because delete() is evaluated before `&& deleted`, one undeletable file makes the
     * result false but deletion of the rest continues.
     */
    @Suppress("BlockingMethodInNonBlockingContext")
    suspend fun clearAppData(prefs: YayPreferences): Boolean = withContext(Dispatchers.IO) {
        // DeleteAllCoroutine(prefs) is the block of this nested withContext, so it finishes before
        // the preferences are cleared.
        withContext(Dispatchers.IO, DeleteAllCoroutine(prefs))

        // Clear Preferences
        prefs.prefs.edit()
            .clear()
            .commit()

        // Delete Firebase Token
        suspendCoroutine<Boolean> { cont ->
            FirebaseMessaging.getInstance().deleteToken()
                .addOnCompleteListener(DeleteTokenListener(cont))
        }

        // Cancel Scheduled Account Syncs
        try {
            // cancelUniqueWork returns an Operation. Awaiting its result future makes the cancel
            // complete before the next step. Any throwable here, including one from getInstance,
            // is caught so the wipe goes on.
            val cancelSyncJob =
                WorkManager.getInstance(prefs).cancelUniqueWork("syncActivation")
            cancelSyncJob.result.awaitResult()
        } catch (t: Throwable) {
            Logger.w("ResetUtils", "clearAppData(): Failed to cancel Work - SyncAccountsWorker")
            Logger.e(t)
        }

        // Cancel Scheduled FCM Token Submit
        try {
            val cancelFCMJob =
                WorkManager.getInstance(prefs).cancelUniqueWork("updateDeviceToken")
            cancelFCMJob.result.awaitResult()
        } catch (t: Throwable) {
            Logger.w("ResetUtils", "clearAppData(): Failed to cancel Work - updateDeviceToken")
            Logger.e(t)
        }

        // Wipe Cache Dir
        prefs.getCacheDir().walkBottomUp()
            .fold(true) { deleted, nextFile -> (nextFile.delete() || !nextFile.exists()) && deleted }
    }

    /**
     * If the future is already done, get() returns at once, and an ExecutionException is unwrapped
     * so callers see the original error.
     */
    private suspend fun <T> ListenableFuture<T>.awaitResult(): T {
        if (isDone) {
            try {
                return get()
            } catch (ee: ExecutionException) {
                throw ee.cause ?: ee
            }
        }
        // Otherwise it suspends until the listener resumes the continuation.
        return suspendCancellableCoroutine { cont ->
            // Listener runs directly on the thread that completes the future
            addListener(FutureResumeRunnable(cont, this), Executor { it.run() })
            // Cancelling the waiting coroutine cancels the future without interrupting it.
            cont.invokeOnCancellation(CancelFutureHandler(this))
        }
    }

    // Adapt ListenableFuture into Coroutine Job
    private class FutureResumeRunnable<T>(
        private val cont: CancellableContinuation<T>,
        private val future: Future<T>
    ) : Runnable {

        /**
         * This runs only after completion, so get() does not block. A CancellationException
         * cancels the continuation, and any other error resumes it with the wrapped cause, or with
         * the error itself when there is none.
         */
        override fun run() {
            try {
                cont.resume(future.get())
            } catch (ee: Throwable) {
                val cause = ee.cause ?: ee
                if (ee is CancellationException) cont.cancel(cause)
                else cont.resumeWithException(cause)
            }
        }

    }

    private class CancelFutureHandler(
        private val future: Future<*>
    ) : (Throwable?) -> Unit {

        override fun invoke(cause: Throwable?) {
            future.cancel(false)
        }

    }

    /**
     * This always resumes with the task's success flag, so the suspension ends even on failure.
     * clearAppData ignores the value.
     */
    private class DeleteTokenListener<TResult>(
        private val cont: Continuation<Boolean>
    ) : OnCompleteListener<TResult> {

        override fun onComplete(task: Task<TResult>) {
            if (!task.isSuccessful) {
                Logger.e("ResetUtils", "clearAppData(): Failed to delete Firebase Token")
                task.exception?.let { Logger.e(it) }
            }
            cont.resume(task.isSuccessful)
        }

    }

}
