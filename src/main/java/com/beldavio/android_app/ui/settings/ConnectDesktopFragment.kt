/*
 * Shows a camera scan screen that starts frame analysis once camera permission is available and
 * reflects the view model's state on screen. Camera setup runs from the permission result callback
 * or from the trailing lambda given to the permission helper; both hand the camera provider future
 * to a BarcodeSuccessListener on the main executor. A collector tied to the view lifecycle swaps
 * the scan views for a progress indicator, shows errors in a snackbar, and on success posts a
 * fragment result before going back. ScannerHolder feeds camera frames to a barcode scanner.
 */
package com.beldavio.android_app.ui.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.repeatOnLifecycle
import androidx.navigation.fragment.findNavController
import base.BaseFragment
import androidx.core.os.bundleOf
import callbacks.FailureCallback
import camera.BarcodeSuccessListener
import com.google.android.gms.tasks.TaskExecutors
import com.google.android.material.snackbar.Snackbar
import com.google.mlkit.vision.barcode.BarcodeScanner
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.common.InputImage
import com.beldavio.android_app.R
import app.ui.binding.FragmentScanBinding
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import app.ui.activation.ClickHandler
import app.ui.activation.FunctionCallback
import app.ui.activation.ResultHandler
import app.resource.Resource
import retrofit2.HttpException
import app.chat2.Logger2
import app.chat2.PermissionUtils
import app.settings.ConnectDesktopViewModel
import app.settings.SettingsViewModelFactory
import app.settings.SnackbarDismissCallback
import java.io.IOException
import javax.inject.Inject

class ConnectDesktopFragment : BaseFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView; the state collector dereferences it with
     * !!, so it relies on the view still existing.
     */
    private var binding: FragmentScanBinding? = null
    /**
     * Built lazily through viewModelFactory, so injection must finish before the first access,
     * which happens in onCreateView.
     */
    val viewModel: ConnectDesktopViewModel by viewModels { viewModelFactory }

    @Inject
    lateinit var viewModelFactory: SettingsViewModelFactory

    /**
     * Registered as a property initializer so it exists during fragment creation, as the Activity
     * Result API requires. A denied result does nothing; a grant still rechecks the permission and
     * navigates up if it is missing.
     */
    private val permissionLauncher =
        registerForActivityResult(ActivityResultContracts.RequestPermission()) { isGranted ->
            if (isGranted) {
                if (PermissionUtils.hasPermissions(
                        requireContext(),
                        "android.permission.CAMERA"
                    )
                ) {
                    // Camera setup is skipped once onDestroyView has cleared the binding.
                    if (binding != null) {
                        val requireContext = requireContext()
                        val client = ProcessCameraProvider.getInstance(requireContext)
                        client.addListener(
                            BarcodeSuccessListener(
                                6,
                                client, this, requireContext
                            ),
                            ContextCompat.getMainExecutor(requireContext)
                        )
                    }
                } else {
                    findNavController().navigateUp()
                }
            }
        }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val binding = FragmentScanBinding.inflate(inflater)
        this.binding = binding
        val materialToolbar = binding.toolbarLayout.toolbar
        materialToolbar.setTitle(R.string.item_connect_desktop)
        materialToolbar.setBackgroundColor(getResources().getColor(R.color.green))
        materialToolbar.setNavigationIcon(R.drawable.ic_arrow_back)
        materialToolbar.setNavigationOnClickListener(ClickHandler(6, this))
        binding.subtitle.setText(R.string.scan3)
        // The trailing lambda starts the same camera setup as the permission callback, without the
        // binding check.
        PermissionUtils.requestPermissionFromFragment(
            this,
            permissionLauncher,
            "android.permission.CAMERA",
            null
        ) {
            val requireContext = requireContext()
            val client = ProcessCameraProvider.getInstance(requireContext)
            client.addListener(
                BarcodeSuccessListener(
                    6,
                    client,
                    this,
                    requireContext
                ),
                ContextCompat.getMainExecutor(requireContext)
            )
        }
        // Reset before collecting because the view model outlives the view: a Success or Error
        // left from an earlier view would otherwise navigate up or show a snackbar at once.
        viewModel.state.value = Resource.Idle
        viewLifecycleOwner.lifecycleScope.launch {
            // Collection runs only while the view is at least started and restarts on return;
            // collectLatest drops handling of a state when a newer one arrives.
            viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
                viewModel.state.collectLatest { state ->
                    val isSubmitting = state is Resource.Submitting
                    // Submitting hides the scan group and shows progress; every other state does
                    // the reverse.
                    this@ConnectDesktopFragment.binding!!.groupScan.setVisibility(if (isSubmitting) View.GONE else View.VISIBLE)
                    this@ConnectDesktopFragment.binding!!.progressIndicator.visibility =
                        if (isSubmitting) View.VISIBLE else View.GONE
                    if (state is Resource.Error) {
                        val throwable = state.exception
                        Logger2.log(
                            5,
                            "DesktopBarcodeScanningFragment",
                            throwable.toString() + " - " + state.message
                        )
                        // An explicit message wins; otherwise the exception picks the text. HTTP
                        // 503 gives 503 / 100 = 5, the server error; 400 and 404 have their own
                        // strings; 401 falls to the generic one. An IOException formats the
                        // no-internet text into a wrapper string.
                        var message: String? = state.message
                        message =
                            if (message != null) message else if (throwable is HttpException) {
                                val code = throwable.code()
                                if (code / 100 == 5) getString(R.string.error_server) else if (code == 400) getString(
                                    R.string.error_invalid_request_bad_code
                                ) else if (code == 404) getString(R.string.error_404) else getString(
                                    R.string.error_generic2
                                )
                            } else if (throwable is IOException) getString(
                                R.string.something_went_wrong4,
                                getString(R.string.error_no_internet)
                            ) else getString(R.string.error_generic2)
                        val make = Snackbar.make(this@ConnectDesktopFragment.binding!!.root, message, -1)
                        // The view model's clearActionStateError is handed to the snackbar
                        // callback.
                        make.addCallback(SnackbarDismissCallback(viewModel::clearActionStateError))
                        make.show()
                    } else if (state is Resource.Success) {
                        // The result is posted before navigating up so the screen listening on
                        // desktop_barcode receives success = true.
                        setFragmentResult(
                            "desktop_barcode",
                            bundleOf(Pair("success", true))
                        )
                        findNavController().navigateUp()
                    }
                }
            }
        }
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /**
     * Camera frame analyzer that runs each frame through a QR code scanner.
     */
    class ScannerHolder(listener: ScanResultListener) : ImageAnalysis.Analyzer {
        val resultListener: ScanResultListener = listener
        /**
         * Built once in init with a single allowed barcode format and reused for every analyzed
         * frame until close releases it.
         */
        private val scanner: BarcodeScanner

        init {
            val build = BarcodeScannerOptions.Builder()
            build.setBarcodeFormats(256)
            scanner = BarcodeScanning.getClient(build.build())
        }

        fun close() {
            scanner.close()
        }

        /**
         * Frames without a backing media image are dropped. Otherwise the image is wrapped with
         * its rotation, successes go to BarcodeListCallback on the main thread, and the completion
         * listener, which fires after success or failure alike, receives the ImageProxy.
         */
        override fun analyze(imageProxy: ImageProxy) {
            val mediaImage = imageProxy.image
            if (mediaImage == null) {
                return
            }
            val fromMediaImage =
                InputImage.fromMediaImage(mediaImage, imageProxy.imageInfo.rotationDegrees)
            val process = scanner.process(fromMediaImage)
            process.addOnSuccessListener(
                TaskExecutors.MAIN_THREAD,
                FunctionCallback(1, BarcodeListCallback(this))
            )
            process.addOnFailureListener(TaskExecutors.MAIN_THREAD, FailureCallback(28))
            process.addOnCompleteListener(ResultHandler(1, imageProxy))
        }

        /**
         * Callback that takes a detected code's string value.
         */
        interface ScanResultListener {
            fun onBarcodeDetected(code: String)
        }
    }

    companion object {
        const val defaultCode: Int = 0
        const val FLAGS = 0
    }
}
