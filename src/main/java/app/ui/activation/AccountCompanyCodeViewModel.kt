package app.ui.activation

import activation.coroutines.ActivationRepository
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import app.data.Deployment
import app.request.CodeNameEmailRequest
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow

class AccountCompanyCodeViewModel constructor(
    activationRepository: ActivationRepository
) : ViewModel() {

    val companyCode = MutableStateFlow(TextFieldValue(""))
    /**
     * Six-character cap for code entry; companyCode holds any TextFieldValue, so the cap applies
     * only where this value is checked.
     */
    val companyCodeMaxLength = 6
    val pendingCode = MutableStateFlow("")
    val pendingMessage = MutableStateFlow("")
    private val activationRepository: ActivationRepository = activationRepository
    /**
     * Both states begin Idle; checkDeploymentCode and connectAccount replace them with Success or
     * Error.
     */
    val deploymentState = MutableStateFlow<Resource<Any?, Deployment>>(Resource.Idle)
    val connectState = MutableStateFlow<Resource<Any?, Boolean>>(Resource.Idle)

    /** Looks up the company of [code]; the result lands in [deploymentState]. */
    suspend fun submit(code: String) = checkDeploymentCode(activationRepository, deploymentState, code)

    /** The company code of the join request: the one entered on the first screen. */
    val code: MutableStateFlow<TextFieldValue> get() = companyCode

    /** The name and work e-mail the join request is made with. */
    val name = MutableStateFlow("")
    val email = MutableStateFlow("")

    /** Asks to join the company; whether the device was activated at once lands in [connectState]. */
    suspend fun connectAccount(request: CodeNameEmailRequest) =
        app.ui.activation.connectAccount(activationRepository, connectState, request)
}
