/*
 * Capture callback that, after each completed capture, submits one request built by
 * FlashOffRequests from the owning session's repeating capture config; the log calls it a
 * FLASH_MODE_OFF request. It does nothing while the owner has no session config.
 */
package app.camera;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.TotalCaptureResult;

import cameraapi.CameraLog;

import java.util.Collections;

import workarounds.FlashOffRequests;

public final class FlashOffCallback extends CameraCaptureSession.CaptureCallback {
    public final CaptureSession owner;

    public FlashOffCallback(CaptureSession owner) {
        this.owner = owner;
    }

    @Override
    public final void onCaptureCompleted(CameraCaptureSession cameraCaptureSession, CaptureRequest captureRequest, TotalCaptureResult totalCaptureResult) {
        // The owner's lock is held from reading the config through issueCaptures, so the request
        // is built from the config that was current when the capture completed.
        synchronized (this.owner.lock) {
            androidx.camera.core.impl.u_2 sessionConfig = this.owner.sessionConfig;
            if (sessionConfig == null) {
                return;
            }
            androidx.camera.core.impl.g_2 repeatingConfig = sessionConfig.f;
            CameraLog.debug("CaptureSession", "Submit FLASH_MODE_OFF request");
            CaptureSession captureSession = this.owner;
            // Calling getClass() only forces a NullPointerException when the flash workaround is
            // null.
            captureSession.flashWorkaround.getClass();
            captureSession.issueCaptures(Collections.singletonList(FlashOffRequests.create(repeatingConfig)));
        }
    }
}
