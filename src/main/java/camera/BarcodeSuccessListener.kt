package camera

import android.content.Context
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import com.beldavio.android_app.ui.settings.BarcodeDetectionListener
import com.beldavio.android_app.ui.settings.ConnectDesktopFragment
import com.google.common.util.concurrent.ListenableFuture
import kotlin.jvm.internal.Ref

/**
 * Starts the camera of a scanning screen once its camera provider is ready. Kind 6 is the desktop
 * scan of ConnectDesktopFragment: the back camera shows in the screen's preview and every frame
 * goes through its QR code scanner, whose codes reach a BarcodeDetectionListener.
 */
class BarcodeSuccessListener(
    private val kind: Int,
    private val cameraProviderFuture: ListenableFuture<ProcessCameraProvider>,
    private val fragment: ConnectDesktopFragment,
    private val context: Context,
) : Runnable {
    override fun run() {
        // The listener runs only once the future has completed, so this does not block.
        val cameraProvider = cameraProviderFuture.get()
        val preview = Preview.Builder().build().also {
            it.setSurfaceProvider(fragment.requireView().findViewById<PreviewView>(2131362925)!!.surfaceProvider)
        }
        val imageAnalysis = ImageAnalysis.Builder().build().also {
            it.setAnalyzer(
                ContextCompat.getMainExecutor(context),
                ConnectDesktopFragment.ScannerHolder(BarcodeDetectionListener(Ref.ObjectRef(), fragment)).also { analyzer ->
                    fragment.viewLifecycleOwner.lifecycle.addObserver(object : DefaultLifecycleObserver {
                        override fun onDestroy(owner: LifecycleOwner) = analyzer.close()
                    })
                }
            )
        }
        // Unbinding first keeps a repeated start from binding a second analyzer; the camera stops
        // with the view.
        cameraProvider.unbindAll()
        cameraProvider.bindToLifecycle(fragment.viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, imageAnalysis)
    }
}
