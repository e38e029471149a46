/*
 * Shows the call history as a Compose list and, on a row tap, prepares an outbound call. The view
 * model lives in the host activity's store, so fragments of that activity share it, and
 * viewModelFactory builds it. A tap first asks PermissionUtils for the record-audio permission
 * with the calls rationale. The call is started from the block handed to PermissionUtils.
 */
package app.recents

import android.Manifest
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.ViewModelProvider.Factory as ViewModelFactory
import base.BaseFragment
import app.chat2.PermissionUtils
import com.beldavio.android_app.R
import com.beldavio.android_app.calls.CallService

class RecentsFragment : BaseFragment() {

    /**
     * The factory is read lazily, so viewModelFactory must be assigned before the view model is
     * first used.
     */
    private val viewModel: CallHistoryViewModel by createViewModelLazy(
        viewModelClass = CallHistoryViewModel::class,
        storeProducer = { requireActivity().viewModelStore },
        extrasProducer = { requireActivity().defaultViewModelCreationExtras },
        factoryProducer = { viewModelFactory }
    )

    /**
     * Registered as a field initializer because result launchers must be registered before the
     * fragment is started; the result callback ignores the outcome.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission(),
            ActivityResultCallback { _ -> })

    lateinit var viewModelFactory: ViewModelFactory
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val composeView = ComposeView(requireContext())
        composeView.setContent {
            HistoryList(viewModel = viewModel) { call ->
                PermissionUtils.requestPermissionFromFragment(this,
                    permissionLauncher,
                    Manifest.permission.RECORD_AUDIO,
                    getString(R.string.rationale_calls)) {
                    // The call uses the tapped row's number and user uuid.
                    CallService.OutboundIntents.start(requireContext(), call.number, call.userUuid);
                }
            }
        }
        return composeView
    }
}
