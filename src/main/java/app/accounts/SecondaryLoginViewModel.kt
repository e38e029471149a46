package app.accounts

import activation.coroutines.ActivationRepository
import androidx.lifecycle.ViewModel
import app.data.users2.UserAccount
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State for the secondary login flow. requestAddress and requestPassword start empty and have no
 * setters here. loginState starts Idle; the form and the account picker set it as they submit.
 */
class SecondaryLoginViewModel(val activationRepository: ActivationRepository,) : ViewModel() {

    // Encapsulate the state
    private val _requestAddress = MutableStateFlow("")
    val requestAddress = _requestAddress.asStateFlow()

    private val _requestPassword = MutableStateFlow("")
    val requestPassword = _requestPassword.asStateFlow()

    private val _loginState = MutableStateFlow<Resource<Any?, Pair<Boolean, List<UserAccount>>>>(Resource.Idle)
    val loginState = _loginState

    fun setLoginState(value: Resource<Any?, Pair<Boolean, List<UserAccount>>>) {
        _loginState.value = value
    }

}
