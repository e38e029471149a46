/*
 * Holds the given ApiService and exposes it unchanged as api.
 */
package app.calls

import app.api.ApiService

class CallApiHolder(yaypiService: ApiService) {
    val api = yaypiService
}
