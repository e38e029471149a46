/*
 * Hosts a screen for signing in to an extra account, mixing a view-based email and password form
 * with a Compose section drawn by SecondaryLoginScreen. Both parts write the view model's
 * loginState, and a single observer here turns every state change into toolbar, keyboard and form
 * visibility. A login from the form goes through submit(). It checks the fields, moves the state
 * to Submitting and runs PerformLoginContinuation in the view model's scope, so the request is not
 * tied to the fragment's view.
 */
package com.beldavio.android_app.ui.settings.accounts

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.core.view.isInvisible
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.fragment.findNavController
import app.accounts.EditorActionListener
import app.accounts.PerformLoginContinuation
import app.accounts.SecondaryLoginViewModel
import app.customtheme.CustomTheme
import app.request.EmailPasswordRequest
import app.resource.Resource
import app.ui.activation.ActivationViewModelFactory
import base.BaseFragment
import app.ui.binding.SecondaryLoginBinding
import util.hideKeyboard
import util.setFocusWithoutTouch as showKeyboard
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import javax.inject.Inject
import kotlinx.coroutines.launch

class SecondaryLoginFragment: BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ActivationViewModelFactory
    private val viewModel: SecondaryLoginViewModel by viewModels { viewModelFactory }

    /**
     * Set in onCreateView and cleared in onDestroyView; every binding!! access, including those in
     * submit(), assumes it runs between those two calls.
     */
    private var binding: SecondaryLoginBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = SecondaryLoginBinding.inflate(inflater, container, false)

        val toolbar = binding!!.toolbarLayout.toolbar

        // Toolbar
        toolbar.setTitle(R.string.add_account_title)
        toolbar.setBackgroundColor(resources.getColor(R.color.toolbar_primary))
        toolbar.setNavigationIcon(R.drawable.navigate_up_icon)
        // The keyboard is hidden first, then this fragment is popped off the navigation back
        // stack.
        toolbar.setNavigationOnClickListener { hideKeyboard(); findNavController().popBackStack() }
        toolbar.inflateMenu(R.menu.submit_menu)
        // Toolbar menu clicks arrive here directly; only submit is handled, and any other item
        // falls through to the fragment's default handling.
        toolbar.setOnMenuItemClickListener {
            if (it.itemId == R.id.submit) {
                submit()
                true
            } else {
                super.onOptionsItemSelected(it)
            }
        }

        // Buttons
        binding!!.button.setOnClickListener { submit() }
        binding!!.inputPassword.setOnEditorActionListener(
            EditorActionListener(this))

        // Compose View
        val composeView = binding!!.composeView
        // Disposes the composition when the view tree's lifecycle is destroyed, so it follows the
        // fragment's view rather than the fragment itself.
        composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
        composeView.setContent {
            CustomTheme {
                SecondaryLoginScreen(viewModel, findNavController())
            }
        }

        // Observe login state and update UI accordingly
        viewModel.loginState.asLiveData().observe(viewLifecycleOwner) { state ->
            val submitItem = toolbar.menu.findItem(R.id.submit)
            // Idle and Error mean the form is editable: the submit item comes back, and focus goes
            // to the email field if it is blank, otherwise to the password field.
            if (state is Resource.Idle || state is Resource.Error) {
                submitItem.isVisible = true
                if (binding!!.inputEmail.text.isNullOrBlank()) {
                    binding!!.inputEmail.showKeyboard()
                } else {
                    binding!!.inputPassword.showKeyboard()
                }
            } else {
                // Any other state, such as Submitting or Success, hides the submit item and the
                // keyboard.
                submitItem.isVisible = false
                hideKeyboard()
            }
            // Both use invisible rather than gone, so the layout keeps their space; the form group
            // also stays hidden after Success.
            binding!!.toolbarLayout.toolbar.isInvisible = state is Resource.Submitting<*>
            binding!!.group.isInvisible = state is Resource.Submitting<*> ||
                    state is Resource.Success
            binding!!.group.requestLayout()
        }

        return binding!!.root

    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Same handling as the toolbar menu listener, for menu clicks delivered through the fragment's
     * options menu.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.submit) {
            submit()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    fun submit() {
        val email = binding!!.inputEmail.text.toString()
        val password = binding!!.inputPassword.text.toString()
        // Both fields must be non-blank; for example, a password of only spaces fails here and
        // shows the snackbar without touching loginState.
        if (email.isBlank() || password.isBlank()) {
            Snackbar.make(
                binding!!.root,
                getString(R.string.activate_invalid_submit_message),
                Snackbar.LENGTH_SHORT
            ).show()
            return
        }
        // Taken before the launch so the continuation gets a Context while the fragment is still
        // attached.
        val context = requireContext()
        val loginState = viewModel.loginState
        // Only start a new login when no request is in progress
        if (loginState.value.canSubmit()) {
            // Submitting is set at once, before the coroutine runs, so the observer hides the form
            // right away and a repeated submit sees the changed state.
            loginState.value = Resource.Submitting(null)
            val request = EmailPasswordRequest(email, password)
            viewModel.viewModelScope.launch(
                block = PerformLoginContinuation(viewModel, request, context))
        }
    }

}
