/*
 * Holds the company code screen's three inputs and its connect status as read-only state flows.
 * Each is backed by a private mutable flow that only its own setter writes. The screen collects
 * them and calls the setters, and connectState starts Idle.
 */
package app.accounts

import activation.coroutines.ActivationRepository
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import app.resource.Resource
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

class SecondaryCompanyCodeViewModel(val activationRepository: ActivationRepository) :
    ViewModel() {

    /**
     * TextFieldValue keeps the cursor and selection along with the text, unlike the two String
     * inputs.
     */
    private val _companyCodeInput = MutableStateFlow(TextFieldValue(""))
    val companyCodeInput = _companyCodeInput.asStateFlow()

    private val _firstInput = MutableStateFlow("")
    val firstInput = _firstInput.asStateFlow()

    private val _secondInput = MutableStateFlow("")
    val secondInput = _secondInput.asStateFlow()

    private val _connectState = MutableStateFlow<Resource<Any?, Boolean>>(Resource.Idle)
    val connectState = _connectState.asStateFlow()

    fun setConnectState(value: Resource<Any?, Boolean>) {
        _connectState.value = value
    }

    fun onCompanyCodeInput(value: TextFieldValue) {
        _companyCodeInput.value = value
    }

    fun onFirstInput(value: String) {
        _firstInput.value = value
    }

    fun onSecondInput(value: String) {
        _secondInput.value = value
    }

}
