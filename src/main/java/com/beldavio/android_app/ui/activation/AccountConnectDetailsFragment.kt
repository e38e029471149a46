/*
 * Builds a view-binding layout whose ComposeView shows AccountConnectRoute, driven by an
 * activity-scoped view model and this fragment's NavController. Each time the view is created, the
 * connection state is put back to Idle, and the binding is dropped when the view is destroyed.
 */
package com.beldavio.android_app.ui.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import app.ui.binding.FragmentSecondaryConnectCodeBinding
import javax.inject.Inject
import androidx.navigation.fragment.findNavController
import app.resource.Resource
import app.ui.activation.AccountCompanyCodeViewModel
import app.ui.activation.ActivationViewModelFactory

class AccountConnectDetailsFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ActivationViewModelFactory
    /**
     * Activity-scoped, so the same instance and its state outlive this fragment's view and can be
     * shared with other fragments in the activity.
     */
    private val viewModel: AccountCompanyCodeViewModel by activityViewModels { viewModelFactory }

    private var binding: FragmentSecondaryConnectCodeBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Reset before composing so that a result left from an earlier visit is not shown again.
        viewModel.connectState.value = Resource.Idle
        val viewBinding =
            FragmentSecondaryConnectCodeBinding.inflate(inflater, container, /* attachToParent = */
                false)
        binding = viewBinding
        // The content gets the fragment's NavController.
        viewBinding.composeView.setContent { AccountConnectRoute(viewModel, findNavController()) }
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
