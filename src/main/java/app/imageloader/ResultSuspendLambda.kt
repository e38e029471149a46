/*
 * Runs a request through the loader's interceptors, starting a RealInterceptorChain at index 0,
 * and returns whatever the chain produces.
 */
package app.imageloader

import android.graphics.Bitmap
import app.imageloader.interceptor.RealInterceptorChain
import app.imageloader.request.ImageRequest
import app.size.Size2
import kotlinx.coroutines.CoroutineScope

class ResultSuspendLambda(
    private val request: ImageRequest,
    private val loader: RealImageLoader,
    private val size: Size2,
    private val eventListener: EventListener,
    private val placeholderBitmap: Bitmap?
) : suspend (CoroutineScope) -> ImageResult {

    override suspend fun invoke(scope: CoroutineScope): ImageResult {
        // The request fills both request positions of the chain.
        val realInterceptorChain = RealInterceptorChain(
            request,
            loader.interceptors,
            0,
            request,
            size,
            eventListener,
            placeholderBitmap != null
        )
        return realInterceptorChain.proceed(request)
    }
}
