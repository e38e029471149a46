package app.ui.activation

import activation.coroutines.ActivationRepository
import android.content.Context
import app.request.EmailPasswordRequest
import androidx.lifecycle.ViewModel
import app.data.users2.UserAccount
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * ViewModel for the sign in or log in screen.
 *
 * @property activationRepository the repository used to log in.
 */
class AccountLoginViewModel(
    val activationRepository: ActivationRepository
) : ViewModel() {
    /**
     * Both flows start empty and are private, so nothing outside this class can read or set them.
     */
    private val username = MutableStateFlow("")
    private val password = MutableStateFlow("")

    /**
     * Represents the current UI state of the account sign-in or log-in screen.
     *
     * This [MutableStateFlow] holds the latest status of login attempts.
     */
    val uiState: MutableStateFlow<Resource<Unit, Pair<Boolean, List<UserAccount>>>> =
        MutableStateFlow(Resource.Idle)

    /** Asks for the accounts of these credentials; the result lands in [uiState]. */
    suspend fun login(credentials: EmailPasswordRequest, context: Context) =
        performLogin(this, credentials, context)

    /** Signs the device in as the account picked from the list. */
    suspend fun login(account: UserAccount) = PerformUserLoginCoroutine(this, account).invoke()
}
