/*
 * Overrides both request methods to pass the executor and callback straight to the session's
 * executor-based calls, skipping the CaptureCallbackExecutor wrapper and the handler held by the
 * base class. These session methods exist only from Android API 28, so this subclass may be used
 * only on such devices.
 */
package app.camera.internal;

import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureRequest;

import java.util.ArrayList;
import java.util.concurrent.Executor;

import app.camera.VoicemailViewModel;

public final class CaptureSessionCompatImpl extends CaptureSessionCompatBase{

	public CaptureSessionCompatImpl(CameraCaptureSession session, HandlerHolder handlerHolder) {
		super(session, handlerHolder);
	}

	@Override
	public final int startRepeatingRequest(CaptureRequest request, Executor executor, CameraCaptureSession.CaptureCallback callback) throws CameraAccessException {
		return session.setSingleRepeatingRequest(request, executor, callback);
	}

	@Override
	public final int startBurstRequest(ArrayList list, Executor executor, VoicemailViewModel burstCallback) throws CameraAccessException {
		return session.captureBurstRequests(list, executor, burstCallback);
	}

}
