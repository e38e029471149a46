/*
 * Hosts AccountConnectContentLambda's Compose content, wrapped in AppTheme, inside a view-binding
 * layout. It uses the same activity-scoped view model type as the connect-details screen. Creating
 * the view puts the deployment state back to Idle before composition starts.
 */
package com.beldavio.android_app.ui.activation

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.activityViewModels
import base.BaseFragment
import databinding.FragmentConnectBinding
import javax.inject.Inject
import app.resource.Resource
import theme.AppTheme
import app.ui.activation.AccountCompanyCodeViewModel
import app.ui.activation.ActivationViewModelFactory

class AccountConnectFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ActivationViewModelFactory
    /**
     * Public rather than private like the other connect screen's, so code that holds this fragment
     * can read it.
     */
    val viewModel: AccountCompanyCodeViewModel by activityViewModels { viewModelFactory }

    private var binding: FragmentConnectBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        viewModel.deploymentState.value = Resource.Idle
        val viewBinding = FragmentConnectBinding.inflate(inflater, container, /* attachToParent = */false)
        binding = viewBinding
        // Ties disposal of the composition to the view tree's lifecycle, so it is torn down with
        // the fragment's view rather than when the window detaches.
        viewBinding.composeView.setViewCompositionStrategy(
            ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed
        )
        viewBinding.composeView.setContent { AppTheme { AccountConnectContentLambda(this).Content() } }
        return viewBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }
}
