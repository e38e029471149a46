/*
 * Picks a CameraDevice implementation by SDK level (28 and up, 24 to 27, or older) and adapts
 * camera state callbacks so each one runs on a caller-supplied executor instead of the camera's
 * callback thread. The two implementations below 28 receive the handler wrapped in a
 * HandlerWrapper, while the 28-and-up one receives only the device.
 */
package app.camera.internal;

import android.hardware.camera2.CameraDevice;
import android.os.Build;
import android.os.Handler;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import app.camera.DeviceCallbackTask;
import app.camera.DeviceStateTask;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class CameraDeviceWrapper {

	public final CameraDeviceImpl impl;

	public CameraDeviceWrapper(CameraDevice cameraDevice, Handler handler)  {
		int version = Build.VERSION.SDK_INT;

		if (version >= 28) {
			// Objects.requireNonNull makes a null device fail here on SDK 28 and up; the two older
			// branches pass the device on without that check.
			this.impl = new ActionStates(Objects.requireNonNull(cameraDevice), null);
		} else if (version >= 24) {
			this.impl = new CameraDeviceImplApi24(cameraDevice, new CameraDeviceHandlers.HandlerWrapper(handler));
		} else {
			this.impl = new CameraDeviceImpl(cameraDevice, new CameraDeviceHandlers.HandlerWrapper(handler));
		}

	}

	/**
	 * Each override wraps the camera and this object in a task and posts it to the executor rather
	 * than calling callback directly; onError's task, for example, later calls callback.onError
	 * with the same device and error code.
	 */
	public static final class StateCallbackExecutor extends CameraDevice.StateCallback {

		public final Executor executor;
		public final CameraDevice.StateCallback callback;

		public StateCallbackExecutor(I.f_2 executor, CameraDevice.StateCallback callback) {
			this.executor = executor;
			this.callback = callback;
		}

		@Override
		public final void onClosed(CameraDevice camera) {
			DeviceCallbackTask deviceCallback = new DeviceCallbackTask(this, 3, camera);
			executor.execute(deviceCallback);
		}

		@Override
		public final void onDisconnected(CameraDevice camera) {
			DeviceStateTask callbackDelegator = new DeviceStateTask(this, 1, camera);
			executor.execute(callbackDelegator);
		}

		@Override
		public final void onError(CameraDevice camera, int error) {
			CameraCallbackTask cameraCallbackTask = new CameraCallbackTask(this, camera, error, 1);
			executor.execute(cameraCallbackTask);

		}

		@Override
		public final void onOpened(CameraDevice camera) {
			DeviceOpenedTask callbackDelegator = new DeviceOpenedTask(this, 0, camera);
			executor.execute(callbackDelegator);
		}
	}

	public interface ExceptionCallback {
		void handle(y.o_2 accessFailure) throws CameraAccessExceptionCompat;
	}

}
