/*
 * Defers a session-state notification to the listener of the given SessionStateCallbacks: kind 0
 * reports that the session closed, and any other kind reports that its configuration failed. It is
 * meant to be posted to an executor so the listener runs there.
 */
package app.camera.internal;

import android.hardware.camera2.CameraCaptureSession;

public final class SessionCloseTask implements Runnable {

    public final int kind;
    public final CaptureCallbacks.SessionStateCallbacks callback;
    public final CameraCaptureSession session;

    /*
        case 0: // SessionStateCallbacks
        case 1: // SessionStateCallbacks
     */
    public SessionCloseTask(CaptureCallbacks.SessionStateCallbacks callback,CameraCaptureSession session, int kind) {
        this.kind = kind;
        this.callback = callback;
        this.session = session;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                this.callback.listener.onClosed(session);
                break;
            default:
                this.callback.listener.onConfigureFailed(session);
                break;
        }
    }
}
