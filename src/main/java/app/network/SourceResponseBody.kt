/*
 * Response body over an in-memory buffer, reporting the given media type and length.
 */
package app.network

import okhttp3.MediaType
import okhttp3.ResponseBody
import okio.Buffer
import okio.BufferedSource

class SourceResponseBody(
    private val contentType: MediaType,
    private val length: Long,
    private val source: Buffer,
) : ResponseBody() {
    override fun contentLength(): Long {
        return length
    }

    override fun contentType(): MediaType? {
        return contentType
    }

    override fun source(): BufferedSource {
        // Returns the same buffer on every call, so bytes read through one call are gone for the
        // next.
        return source
    }
}
