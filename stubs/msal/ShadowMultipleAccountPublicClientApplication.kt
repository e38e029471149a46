// Stand-in for Microsoft sign-in (GUIDE rule 7): the Robolectric host reaches no Microsoft identity service, so
// MSAL's interactive token request ends in its cloud discovery error. MSAL itself still creates the app's
// multiple-account application from res/raw/adauth_config.json; this shadow replaces only that application's
// acquireToken(parameters), which answers the parameters' callback as the sign-in would: onSuccess with an access
// token, an unsigned JWT naming the device's work account (an account of type com.microsoft.workaccount in
// AccountManager, which a run or test adds), valid for an hour; onError with an MsalClientException when there is
// none. src/test/resources/robolectric.properties names it for every Robolectric run.
package stubs.msal

import android.accounts.AccountManager
import com.google.gson.JsonObject
import com.microsoft.identity.client.AcquireTokenParameters
import com.microsoft.identity.client.IAuthenticationResult
import com.microsoft.identity.client.MultipleAccountPublicClientApplication
import com.microsoft.identity.client.exception.MsalClientException
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import stubs.play.unsignedJwt
import java.time.Instant

@Implements(MultipleAccountPublicClientApplication::class)
class ShadowMultipleAccountPublicClientApplication {

    @Implementation
    fun acquireToken(parameters: AcquireTokenParameters) {
        val account = AccountManager.get(parameters.activity).getAccountsByType("com.microsoft.workaccount").firstOrNull()
            ?: return parameters.callback.onError(MsalClientException(MsalClientException.NO_CURRENT_ACCOUNT, "No work account on the device"))
        val accessToken = unsignedJwt(JsonObject().apply {
            addProperty("aud", "https://graph.microsoft.com")
            addProperty("scp", parameters.scopes.joinToString(" "))
            addProperty("upn", account.name)
            addProperty("exp", Instant.now().plusSeconds(3600).epochSecond)
        })
        parameters.callback.onSuccess(StandInAuthenticationResult(accessToken))
    }
}

/** The sign-in's result, of which the app reads the access token alone. */
class StandInAuthenticationResult(private val accessToken: String) : IAuthenticationResult {
    override fun getAccessToken() = accessToken
    override fun getAuthorizationHeader(): Nothing = unused()
    override fun getAuthenticationScheme(): Nothing = unused()
    override fun getExpiresOn(): Nothing = unused()
    override fun getTenantId(): Nothing = unused()
    override fun getAccount(): Nothing = unused()
    override fun getScope(): Nothing = unused()
    override fun getCorrelationId(): Nothing = unused()

    private fun unused(): Nothing = throw UnsupportedOperationException("the app does not call this")
}
