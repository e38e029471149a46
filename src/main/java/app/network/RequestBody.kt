/*
 * Base for request bodies: a media type, a length and a way to write bytes to a sink.
 */
package app.network

import okhttp3.MediaType
import okio.BufferedSink

abstract class RequestBody {
    abstract fun contentType(): MediaType?

    open fun contentLength(): Long {
        // Stays -1 unless a subclass reports a length, as ByteArrayRequestBody does.
        return -1L
    }

    abstract fun writeTo(sink: BufferedSink)
}
