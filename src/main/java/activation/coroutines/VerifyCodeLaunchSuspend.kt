/*
 * Forwards the entered code to the service for message verification.
 */
package activation.coroutines

import com.beldavio.android_app.activation.AppVerifyService

class VerifyCodeLaunchSuspend(private val service: AppVerifyService, private val code: String) {
    suspend fun invoke() {
        service.requestMessageVerification(code)
    }
}
