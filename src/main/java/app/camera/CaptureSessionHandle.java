/*
 * Declares what a camera capture session offers its owner: submitting repeating and burst
 * requests, starting the session, reaching its configurator, device, session parameters and
 * release future, and aborting or closing. Implementations carry the behavior; this type only
 * fixes the calls and the checked exceptions they may raise.
 */
package app.camera;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.ArrayList;

import app.camera.internal.CaptureSessionCompat;
import async.PendingFuture;

public abstract interface CaptureSessionHandle {

    public abstract int setRepeatingRequest(
            CaptureRequest request,
            CameraCaptureSession.CaptureCallback listener
    ) throws CameraAccessException;

    public abstract int captureBurst(
            ArrayList requests,
            BurstCaptureCallback listener
    ) throws CameraAccessException;

    /**
     * Like the two submit methods, starting declares CameraAccessException, so callers must handle
     * a camera access failure here too.
     */
    public abstract void startSession() throws CameraAccessException;

    public abstract CaptureSessionBase getConfigurator();

    public abstract CameraDevice getDevice();

    public abstract CaptureSessionCompat getSessionParams();

    /**
     * The future carries no value; only its completion matters to the caller.
     */
    public abstract PendingFuture<Void> getReleaseFuture();

    public abstract void abortCaptures();

    public abstract void close();

    /**
     * Every callback has an empty body, so a listener overrides only the events it handles; device
     * events receive the CaptureSessionHandle, while session events receive the
     * CaptureSessionBase.
     */
    abstract public static class SessionStateCallback {

        public void onSessionCreated(CaptureSessionBase session) {
        }

        public void onSessionReady(CaptureSessionBase session) {
        }

        public void onDeviceOpened(CaptureSessionHandle session) {
        }

        public void onDeviceClosed(CaptureSessionHandle session) {
        }

        public void onSessionClosed(CaptureSessionBase session) {
        }

        public void onSessionFinished(CaptureSessionBase session) {
        }

        public void onDeviceError(CaptureSessionHandle session) {
        }

        public void onSurfacePrepared(CaptureSessionBase session, Surface surface) {
        }
    }


}
