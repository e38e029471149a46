/*
 * Defers either an aborted capture sequence (kind 0) or a camera device error (any other kind) to
 * the wrapped listener, so the camera thread can hand the call to an executor. The device field
 * carries the capture session for kind 0 and the CameraDevice otherwise, and code is the sequence
 * id or the error code to match.
 */
package app.camera.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

public final class CameraCallbackTask implements Runnable {

    public final int kind;
    public final Object target;
    public final AutoCloseable device;
    public final int code;

    /*
        case 0: // CaptureCallbackExecutor
        case 1: // StateCallbackExecutor
     */
    public CameraCallbackTask(Object target, AutoCloseable device, int code, int kind) {
        this.kind = kind;
        this.target = target;
        this.device = device;
        this.code = code;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CaptureCallbacks.CaptureCallbackExecutor) target).listener.onCaptureSequenceAborted((CameraCaptureSession) device, code);
                break;
            default:
                ((CameraDeviceWrapper.StateCallbackExecutor) target).callback.onError((CameraDevice) device, code);
                break;
        }
    }
}
