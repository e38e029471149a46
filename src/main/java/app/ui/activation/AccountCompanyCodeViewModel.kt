package app.ui.activation

import activation.coroutines.ActivationRepository
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import app.data.Deployment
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
    val connectState = MutableStateFlow<Resource<Any?, Any?>>(Resource.Idle)

    /** Looks up the company of [code]; the result lands in [deploymentState]. */
    suspend fun submit(code: String) = checkDeploymentCode(activationRepository, deploymentState, code)
}
