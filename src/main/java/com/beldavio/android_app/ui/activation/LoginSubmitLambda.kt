/*
 * An action taking email and password that launches LoginSubmitCoroutine in the view model's
 * scope, so the work outlives the fragment's view and is cancelled only when the view model is
 * cleared.
 */
package com.beldavio.android_app.ui.activation

import android.content.Context
import androidx.compose.ui.platform.ComposeView
import androidx.lifecycle.viewModelScope
import app.ui.activation.LoginSubmitCoroutine
import kotlinx.coroutines.launch

class LoginSubmitLambda(val fragment: ActivateDeviceFragment, val view: ComposeView) : (String, String) -> Unit {
    override fun invoke(email: String, password: String) {
        val model = fragment.viewModel
        val context: Context = view.context
        model.viewModelScope.launch(block = LoginSubmitCoroutine(model, email, password, context))
    }
}
