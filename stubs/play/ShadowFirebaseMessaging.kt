// Stand-in for the device's Firebase Cloud Messaging registration (GUIDE rule 7): the Robolectric host has no Play
// services whose instance-id service issues the app's registration token, so FirebaseMessaging.getToken fails with
// MISSING_INSTANCEID_SERVICE and a new install has no device token to sign in with. This shadow issues the token
// itself: a random one per app instance, kept until deleteToken (the app's reset) drops it. No push goes through
// it; the replacement server keeps the pushes it would send (BackendServer.pushesFor). src/test/resources/
// robolectric.properties names it for every Robolectric run.
package stubs.play

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.messaging.FirebaseMessaging
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.util.UUID

@Implements(FirebaseMessaging::class)
class ShadowFirebaseMessaging {
    private var token: String? = null

    @Implementation
    fun getToken(): Task<String> = Tasks.forResult(token ?: "fcm-${UUID.randomUUID()}".also { token = it })

    @Implementation
    fun deleteToken(): Task<Void> {
        token = null
        return Tasks.forResult(null)
    }
}
