package app.ui.activation

import android.content.Context
import kotlinx.coroutines.CoroutineScope

/** Member login from the activation screen with the e-mail and password entered there. */
class LoginSubmitCoroutine(
    private val viewModel: DeviceVerificationViewModel,
    private val email: String,
    private val password: String,
    private val context: Context
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MemberLoginSuspend(viewModel, email, password, context)
    }
}
