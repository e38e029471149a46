/*
 * Adds client headers to each OkHttp request passing through: an auth token read from a string
 * resource, fixed platform and version values, and the device token and user UUID when they are
 * stored. The headers are gathered into a map first, then only those the request does not already
 * carry are added.
 */
package app.injection

import app.R
import app.prefs.AppPreferences
import okhttp3.Interceptor
import okhttp3.Response

internal class HeadersInterceptor(
    private val preferences: AppPreferences
) : Interceptor {

    override fun intercept(chain: Interceptor.Chain): Response {
        val headers = mutableMapOf(
            "X-Auth-Token" to preferences.getString(R.string.api_secret),
            "X-Platform" to "Android",
            "X-Version" to "28",
            "X-App-Version" to "5.3.16",
        )
        val deviceToken = preferences.getAccountToken()
        // Absent values are skipped, since OkHttp header values cannot be null.
        if (deviceToken != null) headers["X-Device-Token"] = deviceToken
        val userUuid = preferences.getUserUuid()
        if (userUuid != null) headers["X-User-Uuid"] = userUuid
        val request = chain.request()
        // Headers already set on the request take precedence
        return chain.proceed(request.newBuilder()
            .apply {
                headers.filter { request.header(it.key) == null }
                    .forEach { addHeader(it.key, it.value) }
            }
            .build())
    }
}
