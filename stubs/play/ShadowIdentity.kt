// Stand-in for Google sign-in on the device (GUIDE rule 7): the Robolectric host has no Play services whose
// sign-in service Identity's client could bind. This shadow makes Identity.getSignInClient hand out
// StandInSignInClient. Its sign-in intent is the account picker for the device's Google account (an account of
// type com.google in AccountManager, which a run or test adds); with no such account the task fails with an
// ApiException. The picker's answer gives a credential whose Google ID token is an unsigned JWT naming that
// account's e-mail, for the request's server client id, valid for an hour; an answer naming no account throws an
// ApiException. Under Robolectric the picker does not run: a test plays the user's tap by handing the picker's
// intent back as its result. src/test/resources/robolectric.properties names it for every Robolectric run.
package stubs.play

import android.accounts.AccountManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.os.Parcel
import com.google.android.gms.auth.api.identity.BeginSignInRequest
import com.google.android.gms.auth.api.identity.GetPhoneNumberHintIntentRequest
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.auth.api.identity.SignInClient
import com.google.android.gms.auth.api.identity.SignInCredential
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.api.CommonStatusCodes
import com.google.android.gms.common.api.Status
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.gson.JsonObject
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import java.time.Instant
import java.util.Base64

@Implements(Identity::class)
class ShadowIdentity {

    companion object {
        @JvmStatic
        @Implementation
        fun getSignInClient(context: Context): SignInClient = StandInSignInClient(context)
    }
}

/** An unsigned JWT ("alg": "none") with these claims, as a sign-in service's token carries them. */
fun unsignedJwt(claims: JsonObject): String =
    listOf("""{"alg":"none","typ":"JWT"}""", claims.toString())
        .joinToString(".", postfix = ".") { Base64.getUrlEncoder().withoutPadding().encodeToString(it.toByteArray()) }

class StandInSignInClient(private val context: Context) : SignInClient {

    override fun getSignInIntent(request: GetSignInIntentRequest): Task<PendingIntent> {
        val account = AccountManager.get(context).getAccountsByType("com.google").firstOrNull()
            ?: return Tasks.forException(ApiException(Status(CommonStatusCodes.SIGN_IN_REQUIRED, "No Google account on the device")))
        val picker = AccountManager.newChooseAccountIntent(account, listOf(account), arrayOf(account.type), null, null, null, null)
            .putExtra(AccountManager.KEY_ACCOUNT_NAME, account.name)
            .putExtra(SERVER_CLIENT_ID, request.serverClientId)
        return Tasks.forResult(PendingIntent.getActivity(context, 0, picker, PendingIntent.FLAG_IMMUTABLE or PendingIntent.FLAG_UPDATE_CURRENT))
    }

    override fun getSignInCredentialFromIntent(data: Intent?): SignInCredential {
        val email = data?.getStringExtra(AccountManager.KEY_ACCOUNT_NAME) ?: throw ApiException(Status.RESULT_CANCELED)
        val idToken = unsignedJwt(JsonObject().apply {
            addProperty("iss", "https://accounts.google.com")
            addProperty("aud", data.getStringExtra(SERVER_CLIENT_ID))
            addProperty("email", email)
            addProperty("exp", Instant.now().plusSeconds(3600).epochSecond)
        })
        // The credential as Play services hands it over, in its parcel form (its constructor is not public).
        val parcel = Parcel.obtain()
        try {
            val header = SafeParcelWriter.beginObjectHeader(parcel)
            SafeParcelWriter.writeString(parcel, 1, email, false)
            SafeParcelWriter.writeString(parcel, 7, idToken, false)
            SafeParcelWriter.finishObjectHeader(parcel, header)
            parcel.setDataPosition(0)
            return SignInCredential.CREATOR.createFromParcel(parcel)
        } finally {
            parcel.recycle()
        }
    }

    override fun beginSignIn(request: BeginSignInRequest): Nothing = unused()
    override fun signOut(): Nothing = unused()
    override fun getPhoneNumberHintIntent(request: GetPhoneNumberHintIntentRequest): Nothing = unused()
    override fun getPhoneNumberFromIntent(data: Intent?): Nothing = unused()
    override fun getApiKey(): Nothing = unused()

    private fun unused(): Nothing = throw UnsupportedOperationException("the app does not call this")

    private companion object {
        const val SERVER_CLIENT_ID = "server_client_id"
    }
}
