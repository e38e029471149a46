/*
 * Runs one of several deferred callbacks, chosen by kind, so a caller can post the work to an
 * executor as a single Runnable carrying up to four untyped arguments. Each branch casts arg1 to
 * arg4 to the types it expects, so the caller must pass them in the order and types that kind
 * needs; a mismatch shows up as a ClassCastException only when run() executes. Kind 0 forwards a
 * capture failure, kind 1 releases a TextureViewImpl surface, kind 2 forwards to a media source,
 * and any other kind schedules a transport event and reports the outcome to a callback.
 */
package app.camera.internal;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.view.Surface;

import java.util.logging.Logger;

public final class CallbackTask implements Runnable {

    public final int kind;
    public final Object arg1;
    public final Object arg2;
    public final Object arg3;
    public final Object arg4;

    /*
        case 0: // CaptureCallbackExecutor
        case 1: // TextureViewImpl
     */
    public CallbackTask(Object arg1, Object arg2, Object arg3, Object arg4, int kind) {
        this.kind = kind;
        this.arg1 = arg1;
        this.arg2 = arg2;
        this.arg3 = arg3;
        this.arg4 = arg4;
    }

    @Override
    public final void run() {
        switch (kind) {
            case 0:
                ((CaptureCallbacks.CaptureCallbackExecutor) arg1).listener.onCaptureFailed((CameraCaptureSession) arg2, (CaptureRequest) arg3, (CaptureFailure) arg4);
                break;
            case 1:
                androidx.camera.view.TextureViewImpl textureView = (androidx.camera.view.TextureViewImpl) arg1;
                Surface surface = (Surface) arg2;
                g7.d_2 releaseFuture = (g7.d_2) arg3;
                D.f0_2 request = (D.f0_2) arg4;
                D.N_2.a("TextureViewImpl", "Safe to release surface.");
                androidx.camera.view.c_2.a_2 surfaceListener = textureView.l;
                if (surfaceListener != null) {
                    ((S.h_2) surfaceListener).a();
                    textureView.l = null;
                }
                surface.release();
                // The view's fields are cleared only while they still hold this very future and
                // request (an identity comparison), so a newer one stored while this task waited
                // is kept.
                if (textureView.g == releaseFuture) {
                    textureView.g = null;
                }
                if (textureView.h == request) {
                    textureView.h = null;
                }
                break;
            case 2:
                androidx.media3.exoplayer.source.j_2.a_2 pending = (androidx.media3.exoplayer.source.j_2.a_2) arg1;
                ((androidx.media3.exoplayer.source.j_2) arg2).V(pending.a, pending.b, (I2.j_2) arg3, (I2.k_2) arg4);
                break;
            default:
                t5.a_2 scheduler = (t5.a_2) arg1;
                o5.s_2 transportContext = (o5.s_2) arg2;
                l5.j_2 callback = (l5.j_2) arg3;
                o5.n_2 task = (o5.n_2) arg4;

                Logger LOGGER = t5.a_2.f;
                try {
                    p5.m_2 destination = scheduler.c.get(transportContext.b());
                    // A null lookup means no backend is registered under that name; the callback
                    // then receives an IllegalArgumentException as a value rather than having it
                    // thrown.
                    if (destination == null) {
                        String message = "Transport backend '" + transportContext.b() + "' is not registered";
                        LOGGER.warning(message);
                        callback.f(new IllegalArgumentException(message));
                    } else {
                        o5.h_2 eventHandle = destination.b(task);
                        scheduler.e.c(new S.h_2(scheduler, transportContext, eventHandle));
                        // Null passed to f marks success once the event has been handed off; an
                        // exception from the lookup or the scheduling goes to the catch block and
                        // is passed to f there instead.
                        callback.f(null);
                    }
                } catch (Exception exception) {
                    LOGGER.warning("Error scheduling event " + exception.getMessage());
                    callback.f(exception);
                }
        }
    }
}
