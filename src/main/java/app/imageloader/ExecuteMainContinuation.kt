/*
 * Lifts visibility checks so this class can extend the internal ContinuationImpl; each resume
 * stores the outcome, flags label and re-enters RealImageLoader.executeMain.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.imageloader

import android.graphics.Bitmap
import app.imageloader.request.ImageRequest
import app.imageloader.request.RequestDelegate
import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

// Holds the state of RealImageLoader.executeMain between suspension points and resumes it.
class ExecuteMainContinuation(
    @JvmField val owner: RealImageLoader,
    completion: Continuation<Any?>
) : ContinuationImpl(completion) {
    /**
     * Resume point within executeMain; invokeSuspend sets its sign bit and keeps the lower bits.
     */
    @JvmField var label: Int = 0
    @JvmField var loader: RealImageLoader? = null
    @JvmField var requestDelegate: RequestDelegate? = null
    @JvmField var request: ImageRequest? = null
    @JvmField var eventListener: EventListener? = null
    @JvmField var placeholderBitmap: Bitmap? = null
    @JvmField var result: Any? = null

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result
        label = label or Int.MIN_VALUE
        // Hands this object back as the continuation, so executeMain reads its progress from the
        // fields above.
        return RealImageLoader.executeMain(owner, null, 0, this)
    }
}
