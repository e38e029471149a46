/*
 * Shows a pending-activation screen and polls the account's deployment state while the view is
 * started. When the account reports activated, it opens the main activity; when a poll yields 404,
 * it takes the cancel navigation action. onCreateView builds the binding from three required text
 * views, onViewCreated starts polling through the view model's activationRepository, and
 * onDestroyView drops the binding.
 */
package com.beldavio.android_app.ui.activation

import app.ui.activation.AccountActivationPendingViewModel
import app.ui.activation.ActivationViewModelFactory
import app.ui.activation.ClickDispatcher
import app.ui.activation.pollDeployment
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import androidx.viewbinding.ViewBindings
import base.BaseFragment
import app.ui.binding.MailboxLayoutBinding
import com.google.android.material.textview.MaterialTextView
import com.beldavio.android_app.R
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.chat2.Logger2

class AccountPendingActivationFragment : BaseFragment() {
    /**
     * Must be assigned before viewModel is first read, because the viewModels factoryProducer
     * returns it; reading it while unset throws UninitializedPropertyAccessException.
     */
    lateinit var viewModelFactory: ActivationViewModelFactory

    /**
     * Non-null only between a successful onCreateView and onDestroyView.
     */
    var binding: MailboxLayoutBinding? = null
    val viewModel: AccountActivationPendingViewModel by viewModels(
        factoryProducer = {
            viewModelFactory
        }
    )

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val view = inflater.inflate(R.layout.mailbox_layout, container, false)

        // Holds the ID of the view being looked up, for the error message
        var id = 2131361852
        // Each lookup reassigns id first, so the exception below names the first required view
        // that was not found; when all three are found the method returns before reaching it.
        val firstText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
        if (firstText != null) {
            id = 2131361853
            val secondText = ViewBindings.findChildViewById<MaterialTextView>(view, id)
            if (secondText != null) {
                id = 2131362074
                val actionView = ViewBindings.findChildViewById<MaterialTextView>(view, id)
                if (actionView != null) {
                    binding = MailboxLayoutBinding(
                        view as ConstraintLayout,
                        firstText,
                        secondText,
                        actionView
                    )
                    actionView.setOnClickListener(
                        ClickDispatcher(
                            0,
                            this
                        )
                    )
                    // The binding's root is the same view inflated above, cast to
                    // ConstraintLayout, so a different root type fails with ClassCastException.
                    return binding!!.root
                }
            }
        }
        val resourceName = view.resources.getResourceName(id)
        throw NullPointerException("Missing required view with ID: $resourceName")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Cleared so the fragment keeps no reference to a destroyed view hierarchy while the
        // fragment itself stays alive.
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)

        viewLifecycleOwner.lifecycleScope.launch {
            // Collection is cancelled when the view lifecycle drops below STARTED, and a fresh
            // poll starts each time it is started again.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                // pollDeployment receives this flow's collector, so each Result it emits reaches
                // the collect block below in order.
                flow { pollDeployment(viewModel.activationRepository, this) }
                    .collect {
                        // Read on every emission, before the failure check, so the debug log shows
                        // it even for failed polls.
                        val isActivated =
                            viewModel.activationRepository.account.isActivated()

                        Logger2.log(
                            Log.DEBUG,
                            "AccountPendingActivationFragment", "pollDeployment(): " +
                                "isSuccessful=${it.isSuccess}, " +
                                "isActivated=$isActivated"
                        )

                        if (it.isFailure) {
                            // A failed poll is only logged; collection keeps waiting for the next
                            // emission.
                            return@collect
                        }

                        // Activation is checked before the result value, so an activated account
                        // opens the main activity even when the result holds 404.
                        if (isActivated) {
                            OnboardingActivity.Navigator.navigateToMainActivity2(requireContext())
                        } else if (it.getOrNull() == 404) {
                            Logger2.log(
                                Log.DEBUG,
                                "AccountPendingActivationFragment",
                                "navigate(R.id.cancelAction)"
                            )

                            // Reached only when the account is not activated and the successful
                            // result holds 404; any other value leaves this screen in place.
                            findNavController().navigate(R.id.cancelAction, null)
                        }
                    }
            }
        }
    }

    companion object
}
