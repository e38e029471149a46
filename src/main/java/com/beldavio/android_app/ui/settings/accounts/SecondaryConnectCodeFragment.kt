/*
 * Hosts the secondary company code Compose screen inside an inflated layout's compose view, and
 * hands it a view model and the navigation controller. Each time the view is created, the connect
 * state is reset to Idle before the content is set up.
 */
package com.beldavio.android_app.ui.settings.accounts

import app.accounts.SecondaryCompanyCodeScreen
import app.accounts.SecondaryCompanyCodeViewModel
import app.ui.activation.ActivationViewModelFactory
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import app.ui.binding.FragmentSecondaryConnectCodeBinding
import app.resource.Resource
import androidx.navigation.fragment.findNavController

class SecondaryConnectCodeFragment : BaseFragment() {

    lateinit var viewModelFactory: ActivationViewModelFactory

    private var binding: FragmentSecondaryConnectCodeBinding? = null

    /**
     * The view model is scoped to the activity, so the same instance and its connect state outlive
     * this fragment's view.
     */
    private val viewModel: SecondaryCompanyCodeViewModel by activityViewModels { viewModelFactory }

    override fun onCreateView(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View {
        // The connect state is reset here because the activity-scoped view model would otherwise
        // keep the previous connect result when the screen is shown again.
        viewModel.setConnectState(Resource.Idle)
        binding = FragmentSecondaryConnectCodeBinding.inflate(inflater, container)

        binding!!.composeView.apply {
            setContent {
                SecondaryCompanyCodeScreen(viewModel = viewModel, this@SecondaryConnectCodeFragment.findNavController())
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The binding is cleared because it is non-null only while the view exists.
        binding = null
    }
}
