package app.accounts

import activation.coroutines.ActivationRepository
import androidx.lifecycle.ViewModel
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * State for the secondary login flow. requestAddress and requestPassword start empty and have no
 * setters here. loginState starts Idle and changes only through setLoginState.
 */
class SecondaryLoginViewModel(val activationRepository: ActivationRepository,) : ViewModel() {

    // Encapsulate the state
    private val _requestAddress = MutableStateFlow("")
    val requestAddress = _requestAddress.asStateFlow()

    private val _requestPassword = MutableStateFlow("")
    val requestPassword = _requestPassword.asStateFlow()

    private val _loginState = MutableStateFlow<Resource<Any?, Any>>(Resource.Idle)
    val loginState = _loginState.asStateFlow()

    fun setLoginState(value: Resource<Any?, Any>) {
        _loginState.value = value
    }

}
