package app.request2

class UrlRequestProvider(
    private val url: String
) : RequestProvider {

    /**
     * Builds a new request from the stored url on every call; nothing is cached.
     */
    override fun createRequest(): Dc.y_2 {
        val builder = Dc.y_2.a_2()
        builder.f(url)
        return builder.a()
    }
}
