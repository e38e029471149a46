/*
 * Defers a session-state notification to the listener of the given SessionStateCallbacks: kind 0
 * reports the session as active, and any other kind reports it as ready. It is built with the
 * callback, the session and then the kind, and posted to an executor as a Runnable.
 */
package app.camera.internal;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionStateTask implements Runnable {

    public final int kind;
    public final CaptureCallbacks.SessionStateCallbacks callback;
    public final CameraCaptureSession session;

    /*
        case 0: // SessionStateCallbacks
        case 1: // SessionStateCallbacks
     */
    public SessionStateTask(CaptureCallbacks.SessionStateCallbacks callback,CameraCaptureSession session, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.callback.listener.onActive(session);
                break;
            default:
                this.callback.listener.onReady(session);
                break;
        }
    }
}
