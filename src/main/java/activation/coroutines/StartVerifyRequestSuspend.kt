/*
 * Starts phone verification: reports status 20, starts the SMS retriever with a success callback,
 * then requests activation.
 */
package activation.coroutines

import com.beldavio.android_app.activation.AppVerifyService
import com.beldavio.android_app.activation.SmsReadyCallback

class StartVerifyRequestSuspend(private val service: AppVerifyService, private val phone: String) {
    suspend fun invoke() {
        service.reportStatus(20)
        val client = service.smsClient
        val task = client.startSmsRetriever()
        val listener = SmsReadyCallback(service)
        task.addOnSuccessListener(listener)
        task.addOnFailureListener { }
        // Runs right after registering the listeners and does not wait for the retriever task.
        service.requestActivation(phone)
    }
}
