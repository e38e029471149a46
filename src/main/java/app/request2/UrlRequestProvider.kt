/*
 * Builds a fresh OkHttp GET request for the fixed URL on every call.
 */
package app.request2

class UrlRequestProvider(
    private val url: String
) : RequestProvider {

    override fun createRequest(): okhttp3.Request {
        val builder = okhttp3.Request.Builder()
        builder.url(url)
        return builder.build()
    }
}
