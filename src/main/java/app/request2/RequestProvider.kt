package app.request2

/**
 * Provides the request to send.
 */
fun interface RequestProvider {
  /**
   * Called when a request is needed, so the request is built on demand.
   */
  fun createRequest(): okhttp3.Request
}
