/*
 * Operations a capture session offers: opening it on a camera device, setting and reading its
 * session config, issuing and aborting capture configs, setting parameters, and closing or
 * releasing it.
 */
package app.camera;

import android.hardware.camera2.CameraDevice;

import androidx.camera.core.impl.g_2;
import androidx.camera.core.impl.u_2;

import concurrent.PendingFuture;

import java.util.HashMap;
import java.util.List;

public interface CaptureSessionInterface {
    void abortCaptures();

    void close();

    List<g_2> getCaptureConfigs();

    u_2 getSessionConfig();

    void issueCaptures(List<g_2> captureConfigs);

    PendingFuture<Void> openCaptureSession(u_2 sessionConfig, CameraDevice cameraDevice, SessionOpener opener);

    PendingFuture release();

    void setParameters(HashMap parameters);

    void setSessionConfig(u_2 sessionConfig);
}
