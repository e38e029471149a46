/*
 * A request body that writes a slice of a byte array: contentLength bytes, starting at offset,
 * under a fixed media type.
 */
package app.network

import okhttp3.MediaType
import okio.BufferedSink

class ByteArrayRequestBody(
    private val contentType: MediaType,
    private val content: ByteArray,
    private val contentLength: Int,
    private val offset: Int,
) : RequestBody() {
    override fun contentLength(): Long {
        return contentLength.toLong()
    }

    override fun contentType(): MediaType {
        return contentType
    }

    override fun writeTo(sink: BufferedSink) {
        // Writes exactly the count that contentLength() reports.
        sink.write(content, offset, contentLength)
    }
}
