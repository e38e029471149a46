/*
 * Requests camera permission, then binds a CameraX ImageAnalysis use case on the back camera whose
 * analyzer runs each frame through an ML Kit scanner limited to QR codes. The first decoded raw
 * value is posted as a fragment result under "barcode" and the screen navigates up, returning
 * control to the fragment that listens for that key. The camera is bound to the view lifecycle
 * owner, and the scanner is closed by an observer on that same lifecycle, so both end when the
 * view is destroyed. startCamera can be reached from the permission request block or from the
 * launcher callback.
 */
package com.beldavio.android_app.ui.activation

import android.Manifest
import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.navigation.fragment.findNavController
import app.ui.binding.FragmentScanBinding
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import com.beldavio.android_app.R
import app.chat2.PermissionUtils

class BarcodeScanningFragment : Fragment() {

    private var binding: FragmentScanBinding? = null

    /**
     * A denied permission leaves the screen open with no camera; a granted one starts the camera
     * only if the view still exists, since startCamera needs viewLifecycleOwner.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestPermission()
    ) { isGranted ->
        if (isGranted) {
            if (PermissionUtils.hasPermission(requireContext(), Manifest.permission.CAMERA)) {
                if (binding != null) {
                    startCamera()
                }
            } else {
                findNavController().navigateUp()
            }
        }
    }

    /**
     * Adapts the ML Kit scanner to CameraX frames and reports each decoded string to the listener.
     */
    class BarcodeAnalyzer(
        val onBarcodeCaptured: BarcodeListener
    ) : ImageAnalysis.Analyzer {

        /**
         * Only QR codes are decoded; other symbologies in the frame are ignored.
         */
        private val barcodeScanner = BarcodeScanning.getClient(
            BarcodeScannerOptions.Builder()
                .setBarcodeFormats(Barcode.FORMAT_QR_CODE)
                .build()
        )

        fun close() {
            barcodeScanner.close()
        }

        @SuppressLint("UnsafeOptInUsageError")
        override fun analyze(imageProxy: ImageProxy) {
            // The rotation is passed with the image so the scanner sees the frame upright; every
            // barcode with a non-null raw value in one frame is reported, so a frame holding two
            // codes calls the listener twice.
            imageProxy.image
                ?.let { mediaImage ->
                    barcodeScanner
                        .process(
                            InputImage.fromMediaImage(
                                mediaImage,
                                imageProxy.imageInfo.rotationDegrees,
                            )
                        )
                        .addOnSuccessListener { barcodes ->
                            barcodes.forEach { barcode ->
                                barcode.rawValue?.let { onBarcodeCaptured.onBarcodeScanned(it) }
                            }
                        }
                        .addOnFailureListener { }
                        .addOnCompleteListener {
                            // Runs after both success and failure; releasing the frame is what
                            // lets ImageAnalysis deliver the next one, so without it analysis
                            // would stall after the first frame.
                            imageProxy.close()
                        }
                }
        }

        /**
         * A fun interface so startCamera can pass a plain lambda as the listener.
         */
        fun interface BarcodeListener {
            fun onBarcodeScanned(barcode: String)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        binding = FragmentScanBinding.inflate(inflater)

        binding!!.toolbarLayout.toolbar.also {
            it.setTitle(R.string.barcode_scanner_title)
            it.setBackgroundColor(resources.getColor(R.color.static_black))
            it.setTitleTextColor(resources.getColor(R.color.white))
            it.setNavigationIcon(R.drawable.ic_chevron_left)
            it.setNavigationOnClickListener {
                // Back navigation goes through the activity dispatcher, so any registered back
                // callbacks run as for the system back action.
                activity?.onBackPressedDispatcher?.onBackPressed()
            }
        }

        // The trailing block starts the camera directly, while permissionLauncher's callback above
        // is the other route to startCamera after a permission request.
        PermissionUtils.requestPermissionFromFragment(
            this,
            permissionLauncher,
            Manifest.permission.CAMERA,
            null
        ) {
            startCamera()
        }

        return binding!!.root
    }

    // Binds the barcode analyzer to the camera once the camera provider is available
    private fun startCamera() {
        val context = requireContext()
        // The provider arrives asynchronously; the listener runs on the main thread, where the
        // camera is then bound.
        val cameraProviderFuture = ProcessCameraProvider.getInstance(context)
        cameraProviderFuture.addListener(
            {
                val cameraProvider = cameraProviderFuture.get()
                // Local to this call so that only the first captured barcode sends a result and
                // navigates up; later callbacks, for example the second code in the same frame or
                // a frame already in flight, see true and are ignored.
                var barcodeCaptured = false
                val imageAnalysis = ImageAnalysis.Builder().build().also {
                    it.setAnalyzer(
                        ContextCompat.getMainExecutor(context),
                        BarcodeAnalyzer(
                            onBarcodeCaptured = { barcode: String ->
                                if (!barcodeCaptured) {
                                    barcodeCaptured = true
                                    setFragmentResult("barcode", bundleOf("barcode" to barcode))
                                    findNavController().navigateUp()
                                }
                            }
                        ).also { analyzer ->
                            viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                                override fun onDestroy(owner: LifecycleOwner) = analyzer.close()
                            })
                        }
                    )
                }
                // Clears use cases bound earlier, for instance by a previous startCamera call,
                // before binding this analysis use case.
                cameraProvider.unbindAll()
                cameraProvider.bindToLifecycle(
                    viewLifecycleOwner,
                    CameraSelector.DEFAULT_BACK_CAMERA,
                    imageAnalysis
                )
            },
            ContextCompat.getMainExecutor(context)
        )
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    companion object {

        const val DEFAULT_INDEX = 0
    }
}
