/*
 * Shows the location and device of a pending login request and lets the user approve or reject it.
 * onCreateView reads four required arguments, passes the user id and request id to the view model,
 * and starts an approve or reject coroutine when a button is tapped. showLoading and showContent
 * switch between the spinner and the content group, and both need a live binding.
 */
package app.settings.twofactor

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import base.BaseFragment
import app.settings.SettingsViewModelFactory
import app.ui.binding.TwoFactorBinding
import javax.inject.Inject
import kotlinx.coroutines.launch

class TwoFactorAuthFragment : BaseFragment() {
    @Inject
    lateinit var viewModelFactory : SettingsViewModelFactory

    /**
     * Set in onCreateView and cleared in onDestroyView, so it is non-null only while the view
     * exists.
     */
    internal var binding : TwoFactorBinding? = null
    internal val viewModel : TwoFactorViewModel by viewModels { viewModelFactory }

    internal fun showLoading() {
        binding!!.loadingIndicator.visibility = View.VISIBLE
        binding!!.groupDefault.visibility = View.GONE
    }

    internal fun showContent() {
        binding!!.loadingIndicator.visibility = View.GONE
        binding!!.groupDefault.visibility = View.VISIBLE
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val binding = TwoFactorBinding.inflate(inflater)
        this.binding = binding

        // get the login request details from arguments
        val arguments = requireArguments()
        // A missing key throws, so the view cannot be created unless all four arguments are
        // present.
        val userId = arguments.getString("user_id")
            ?: throw IllegalStateException("No UserID provided in Intent")
        val requestId = arguments.getString("request_id")
            ?: throw IllegalStateException("No RequestID provided in Intent")
        val location = arguments.getString("location")
            ?: throw IllegalStateException("No Location Details provided in Intent")
        val device = arguments.getString("device")
            ?: throw IllegalStateException("No Device Details provided in Intent")


        // These must be set before either button is tapped, because the view model reads them as
        // lateinit properties.
        viewModel.authUserUuid = userId
        viewModel.code = requestId

        binding.locationText.text = location
        binding.deviceText.text = device

        binding.button.setOnClickListener { lifecycleScope.launch { approveLoginCoroutine() } }
        binding.actionText.setOnClickListener { lifecycleScope.launch { rejectLoginCoroutine() } }

        showContent()

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Drops the binding so the fragment does not keep the view after the view is destroyed.
        binding = null
    }
}
