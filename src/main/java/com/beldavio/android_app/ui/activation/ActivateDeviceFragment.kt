/*
 * Hosts the device activation screen: a Compose tree inside the view binding, fed by a view model
 * built from an injected factory. A barcode returned by the scanning screen under the result key
 * "barcode" is passed to pairDevice, and a Google sign-in result is turned into an ID token for
 * performGoogleSsoLogin. The view model's combined actionStates are collected by
 * PairStateCollector while the view is at least STARTED; the collector reads binding and calls
 * openOnboarding, so binding must stay set for as long as that collection runs.
 */
package com.beldavio.android_app.ui.activation

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.IntentSenderRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ViewCompositionStrategy
import androidx.fragment.app.setFragmentResultListener
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.findNavController
import app.ui.binding.ActivateDeviceBinding
import com.google.android.gms.auth.api.identity.GetSignInIntentRequest
import com.google.android.gms.auth.api.identity.Identity
import com.google.android.gms.common.api.ApiException
import com.google.android.material.snackbar.Snackbar
import com.beldavio.android_app.R
import app.resource.Resource
import app.chat2.Logger2 as Logger
import javax.inject.Inject
import app.ui.activation.ActivationViewModelFactory
import app.ui.activation.DeviceVerificationViewModel
import kotlinx.coroutines.launch
import base.BaseFragment
import theme.AppTheme as CustomTheme

class ActivateDeviceFragment : BaseFragment() {

    @Inject
    lateinit var viewModelFactory: ActivationViewModelFactory

    /**
     * The factory lambda runs lazily on first access to viewModel, so viewModelFactory must
     * already be injected by then.
     */
    val viewModel by viewModels<DeviceVerificationViewModel> { viewModelFactory }

    var binding: ActivateDeviceBinding? = null

    /**
     * Registered at property initialisation because launchers must be registered before the
     * fragment is created; cancelled or failed results (not RESULT_OK) are dropped silently.
     */
    val googleSsoLauncher = registerForActivityResult(
        ActivityResultContracts.StartIntentSenderForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            try {
                val credential = Identity.getSignInClient(requireContext())
                    .getSignInCredentialFromIntent(result.data)
                // A credential without an ID token does nothing: no login call and no error shown.
                credential.getGoogleIdToken()
                    ?.let { idToken ->
                        viewModel.performGoogleSsoLogin(
                            idToken = idToken,
                            requireContext()
                        )
                    }
            } catch (e: ApiException) {
                Logger.e("ActivateDeviceFragment", "googleSsoIntentSenderLauncher(): $e")
                Snackbar.make(binding!!.root, getString(R.string.generic_error), Snackbar.LENGTH_LONG).show()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Registered in onCreate so a result set by BarcodeScanningFragment under the same key is
        // delivered once this fragment is back in STARTED; the scanner always puts a string, which
        // the non-null assertion relies on.
        setFragmentResultListener("barcode") { _, bundle ->
            viewModel.pairDevice(bundle.getString("barcode")!!)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        // Reset all action states before the view is created
        viewModel.run {
            // Without this, a Success or Error kept from an earlier view would be replayed to the
            // new collector, reopening onboarding or showing an old snackbar.
            pairDeviceState.value = Resource.Idle
            connectState.value = Resource.Idle
            memberLoginState.value = Resource.Idle
        }

        binding = ActivateDeviceBinding.inflate(inflater, container, false)
        binding!!.activationScreen.run {
            // Dispose the Composition when the view's LifecycleOwner is destroyed
            setViewCompositionStrategy(ViewCompositionStrategy.DisposeOnViewTreeLifecycleDestroyed)
            setContent {
                CustomTheme {
                    ActivateDeviceContentLambda(this@ActivateDeviceFragment, this).Content()
                }
            }
        }

        // Collection is bound to the view lifecycle, so it stops before onDestroyView clears
        // binding, which the collector dereferences with !!.
        viewLifecycleOwner.lifecycleScope.launch {
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                launch {
                    viewModel.actionStates.collect(
                        PairStateCollector(
                            activateDeviceFragment = this@ActivateDeviceFragment
                        )
                    )
                }
            }
        }

        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view hierarchy reference so the destroyed view is not kept alive between
        // onDestroyView and a new onCreateView.
        binding = null
    }

    fun openOnboarding() {
        // isAdded is checked because requireActivity throws once the fragment is detached, and the
        // collector can still call this from a late emission.
        if (isAdded) OnboardingActivity.Navigator.navigateToMainActivity2(requireActivity())
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
