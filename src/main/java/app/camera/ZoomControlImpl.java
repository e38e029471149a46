/*
 * Zoom implementation with a fixed range. The minimum is always 1.0, and the maximum comes from
 * the camera's maximum digital zoom characteristic. Its capture-result, reset and listener hooks
 * do nothing, so this class keeps no zoom state.
 */
package app.camera;

import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.TotalCaptureResult;

import app.camera.internal.CameraCharacteristicsCache;

import captureoptions.CaptureOptions;

public final class ZoomControlImpl implements ZoomControl.ZoomImpl {
    public final CameraCharacteristicsCache cameraCharacteristics;

    public ZoomControlImpl(CameraCharacteristicsCache cameraCharacteristics) {
        this.cameraCharacteristics = cameraCharacteristics;
    }

    @Override
    public final float getMaxZoomRatio() {
        Float maxZoom = this.cameraCharacteristics.getCharacteristic(CameraCharacteristics.SCALER_AVAILABLE_MAX_DIGITAL_ZOOM);
        // A missing value or one below 1.0 gives 1.0, so the maximum never falls below the
        // minimum; for example, 0.5 gives 1.0 while 4.0 stays 4.0.
        if (maxZoom == null) {
            return 1.0f;
        }
        if (maxZoom.floatValue() < 1.0f) {
            return 1.0f;
        }
        return maxZoom.floatValue();
    }

    @Override
    public final float getMinZoomRatio() {
        return 1.0f;
    }

    @Override
    public final void onCaptureResult(TotalCaptureResult totalCaptureResult) {
    }

    @Override
    public final void resetZoom() {
    }

    @Override
    public final void setZoomListener(CaptureOptions.Builder builder) {
    }
}
