/*
 * Issues repeating and burst capture requests on a CameraCaptureSession through the handler-based
 * API: the caller's callback is wrapped in a CaptureCallbackExecutor, and the session delivers to
 * that wrapper on the stored handler. Subclasses can replace both methods with executor-taking
 * calls.
 */
package app.camera.internal;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;
import android.os.Handler;

import java.util.ArrayList;
import java.util.Objects;
import java.util.concurrent.Executor;

import app.camera.VoicemailViewModel;

public class CaptureSessionCompatBase implements CaptureCallbacks.CaptureSessionCallbacks {

	public final CameraCaptureSession session;
	/**
	 * Typed as Object but cast to HandlerHolder by both request methods, so only a HandlerHolder
	 * may be stored here; the constructor's parameter type keeps it that way.
	 */
	public final Object handlerHolder;

	public CaptureSessionCompatBase(CameraCaptureSession session, HandlerHolder handlerHolder) {
		this.session = Objects.requireNonNull(session);
		this.handlerHolder = handlerHolder;
	}

	@Override
	public int startRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
		CaptureCallbacks.CaptureCallbackExecutor captureExecutor = new CaptureCallbacks.CaptureCallbackExecutor(executor, callback);
		HandlerHolder holderImpl = (HandlerHolder) this.handlerHolder;
		// Returns the sequence id from setRepeatingRequest; a CameraAccessException propagates to
		// the caller unchanged.
		return session.setRepeatingRequest(request, captureExecutor, holderImpl.handler);
	}

	@Override
	public int startBurstRequest(ArrayList list, Executor executor, VoicemailViewModel burstCallback) throws CameraAccessException {
		CaptureCallbacks.CaptureCallbackExecutor captureExecutor = new CaptureCallbacks.CaptureCallbackExecutor(executor, burstCallback);
		HandlerHolder holderImpl = (HandlerHolder) this.handlerHolder;
		return session.captureBurst(list, captureExecutor, holderImpl.handler);
	}

	public static final class HandlerHolder {
		public final Handler handler;

		public HandlerHolder(Handler handler) {
			this.handler = handler;
		}
	}
}
