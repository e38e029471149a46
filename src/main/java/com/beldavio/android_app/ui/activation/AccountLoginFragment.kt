/*
 * Runs an email-and-password login form built from views, with a Compose area showing
 * ActivationRoute from the same view model. The form's button and the toolbar's send item both
 * call attemptLogin, which checks the fields, marks the view model's uiState as Submitting and
 * launches the login in the view model's scope. An observer on uiState then drives the screen: it
 * hides the form, keyboard and menu while a request runs, and restores them with focus on Idle or
 * Error.
 */
package com.beldavio.android_app.ui.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.viewModels
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import androidx.navigation.Navigation
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.setupWithNavController
import base.BaseFragment
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import databinding.FragmentLoginBinding
import javax.inject.Inject
import kotlinx.coroutines.launch
import app.request.EmailPasswordRequest
import app.resource.Resource
import theme.AppTheme
import util.hideKeyboard
import util.setFocusWithoutTouch
import app.ui.activation.LoginEditorActionListener as AccountLoginEditorActionListener
import app.ui.activation.AccountLoginViewModel
import app.ui.activation.ActivationViewModelFactory

class AccountLoginFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ActivationViewModelFactory
    /**
     * Scoped to this fragment, unlike the activity-scoped view models of the connect screens, so
     * login state is not shared with them.
     */
    val viewModel: AccountLoginViewModel by viewModels { viewModelFactory }

    private var binding: FragmentLoginBinding? = null

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.menu_account_code, menu)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val viewBinding = FragmentLoginBinding.inflate(inflater, container, /* attachToParent = */false)
        binding = viewBinding
        viewBinding.button.setOnClickListener { attemptLogin() }
        viewBinding.inputPassword.setOnEditorActionListener(
            AccountLoginEditorActionListener(this))
        viewBinding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        viewBinding.composeView.setContent { AppTheme { ActivationRoute(viewModel) } }
        // Observed with the view lifecycle, so updates stop before onDestroyView clears the
        // binding that the reads below rely on.
        viewModel.uiState.asLiveData().observe(viewLifecycleOwner) { latestUiLoad: Resource<*, *> ->
            if (latestUiLoad !is Resource.Idle &&
                latestUiLoad !is Resource.Error) {
                setHasOptionsMenu(false)
                hideKeyboard()
            } else {
                setHasOptionsMenu(true)
                // Focus goes to the first field still needing input: an empty or blank email gets
                // it, otherwise the password does.
                if (binding!!.inputEmail.text.isNullOrBlank()) {
                    binding!!.inputEmail.setFocusWithoutTouch()
                } else {
                    binding!!.inputPassword.setFocusWithoutTouch()
                }
            }
            // The toolbar is hidden only while submitting; after Success it comes back while the
            // form stays hidden.
            binding!!.toolbarLayout.toolbar.visibility =
                if (latestUiLoad is Resource.Submitting) View.INVISIBLE else View.VISIBLE
            binding!!.formGroup.visibility =
                if (latestUiLoad is Resource.Submitting || latestUiLoad is Resource.Success) {
                    View.INVISIBLE
                } else {
                    View.VISIBLE
                }
            binding!!.formGroup.requestLayout()
        }
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.send -> {
            attemptLogin()
            true
        }
        else -> super.onOptionsItemSelected(item)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Relies on onCreateView having already set the binding; the toolbar becomes the support
        // action bar and follows the nav graph's destinations.
        val navController = Navigation.findNavController(view)
        val appBarConfiguration = AppBarConfiguration(navController.graph)
        val toolbar = binding!!.toolbarLayout.toolbar
        toolbar.setBackgroundColor(resources.getColor(R.color.window))
        (requireActivity() as AppCompatActivity).setSupportActionBar(toolbar)
        toolbar.setupWithNavController(navController, appBarConfiguration)
    }

    fun attemptLogin() {
        val email = binding!!.inputEmail.text.toString()
        val password = binding!!.inputPassword.text.toString()
        // A field holding only spaces counts as blank, so "  " shows the snackbar and no request
        // is made.
        if (email.isBlank() || password.isBlank()) {
            Snackbar.make(
                binding!!.root, /* text = */
                getString(R.string.activation_activate_missing_field), /* duration = */
                Snackbar.LENGTH_SHORT
            )
                .show()
            return
        }
        // Taken here while the fragment is attached, because requireContext would throw if it were
        // called later, after the fragment had detached.
        val context = requireContext()
        val uiState = viewModel.uiState
        // A new login only starts while no other request is in progress.
        if (uiState.value.canSubmit()) {
            // Set synchronously before launching, so a second tap already sees Submitting and the
            // observer hides the form at once.
            uiState.value = Resource.Submitting(null)
            val requestBody = EmailPasswordRequest(emailAddress = email, password = password)
            // Launched in the view model's scope, so the request keeps running when this
            // fragment's view is destroyed.
            viewModel.viewModelScope.launch { viewModel.login(requestBody, context) }
        }
    }
}
