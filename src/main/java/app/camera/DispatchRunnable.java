/*
 * Carries a kind selector plus a payload and a target, so that one Runnable class can run many
 * unrelated deferred actions. run casts both objects to the types its kind expects. Kinds 0 to 6
 * and 8 to 20 have their own branches; 7 and every other unlisted value fall to the default
 * branch, which passes a video frame to VideoSource. Kind 0 undoes the registration that
 * ArgRunnable kind 0 makes, and kind 1 delivers a completed capture result to its callback.
 */
package app.camera;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import androidx.media3.exoplayer.audio.AudioSink;
import androidx.work.impl.workers.ConstraintTrackingWorker;

import cameraapi.CameraStateValue;
import cameraapi.PreviewSurfaceRequest;

import cameracore.CaptureCallback;
import cameracore.CaptureResultInfo;
import cameracore.Observable;

import concurrent.PendingFuture;

import futurebridge.FutureBridge;

import glprocessing.GlRenderer;
import glprocessing.GlSurfaceProcessor;
import glprocessing.SurfaceReleaseCallback;

import imaging.ImageStage;

import io.opentelemetry.context.Context;

import j$.util.Objects;

import java.util.LinkedHashMap;

import kotlinbase.Unit;
import kotlinchecks.Intrinsics;

import mediaengine.CodecCounters;
import mediautil.DeviceInfo;

import metricinput.RawMetric;
import metriclog.MetricLogger;
import metricoutput.MetricRecord;
import metrics.MetricCollector;

import org.webrtc.VideoFileRenderer;
import org.webrtc.VideoFrame;
import org.webrtc.VideoSource;

import scopes.FragmentCoroutineScope;

import tasks.TaskFuture;

import videoplayback.VideoEventListener;
import videoplayback.VideoFrameHandler;
import videoplayback.VideoTask;

import workconstraints.ConstraintLog;
import workfutures.SettableResult;

/** Runs one of several small tasks, chosen by {@code kind}, on the given payload and target. */
public final class DispatchRunnable implements Runnable {
    public final int kind;
    public final Object target;
    public final Object payload;

    /**
     * Shortcut that fixes kind 1, so callers only pass the callback and the result to deliver.
     */
    public DispatchRunnable(CaptureCallback target, CaptureResultInfo payload) {
        this.kind = 1;
        this.target = target;
        this.payload = payload;
    }

    /**
     * The parameter order (payload, kind, target) differs from the field order, so check the order
     * at each call site.
     */
    public DispatchRunnable(Object payload, int kind, Object target) {
        this.kind = kind;
        this.payload = payload;
        this.target = target;
    }

    /**
     * Used only by kind 12. dispatcher.getClass() forces a NullPointerException when the
     * dispatcher is null, before the lock is taken.
     */
    private void releaseSession() {
        androidx.media3.exoplayer.audio.c_2.a_2 dispatcher = (androidx.media3.exoplayer.audio.c_2.a_2) this.payload;
        CodecCounters counters = (CodecCounters) this.target;
        dispatcher.getClass();
        // Empty block waits for any thread that currently holds the counters' lock.
        synchronized (counters) {
        }
        androidx.media3.exoplayer.audio.c_2 listener = dispatcher.b;
        int sdkInt = DeviceInfo.SDK_INT;
        listener.w(counters);
    }

    @Override
    public final void run() {
        switch (this.kind) {
            case 0:
                Logger2 control = (Logger2) this.payload;
                CaptureCallback callback = (CaptureCallback) this.target;
                Logger2.CallbackRegistry registry = control.callbackRegistry;
                // Removing a callback that is not registered leaves both collections unchanged.
                registry.callbacks.remove(callback);
                registry.executors.remove(callback);
                return;
            case 1:
                CaptureCallback captureCallback = (CaptureCallback) this.target;
                CaptureResultInfo resultInfo = (CaptureResultInfo) this.payload;
                captureCallback.onCaptureCompleted(resultInfo);
                return;
            case 2:
                ActionStates camera = (ActionStates) this.payload;
                FutureBridge.Completer completer = (FutureBridge.Completer) this.target;
                // Without a repeating session, the completer gets FALSE. Otherwise it gets
                // whatever attachState.d returns for that session's id.
                RepeatingSession repeatingSession = camera.repeatingSession;
                if (repeatingSession == null) {
                    completer.set(Boolean.FALSE);
                    return;
                } else {
                    completer.set(camera.attachState.d(ActionStates.repeatingSessionId(repeatingSession)));
                    return;
                }
            case 3:
                ActionStates camera2 = (ActionStates) this.payload;
                String useCaseId = (String) this.target;
                camera2.getClass();
                camera2.debugLog("Use case " + useCaseId + " INACTIVE", null);
                // For an id that is present, the entry's d flag is cleared, and the entry is
                // dropped only if its c flag is also false. An unknown id skips this step, but the
                // session config is still refreshed.
                LinkedHashMap attachInfos = camera2.attachState.b;
                if (attachInfos.containsKey(useCaseId)) {
                    androidx.camera.core.impl.w_2.a_2 attachInfo = (androidx.camera.core.impl.w_2.a_2) attachInfos.get(useCaseId);
                    attachInfo.d = false;
                    if (!attachInfo.c) {
                        attachInfos.remove(useCaseId);
                    }
                }
                camera2.refreshSessionConfig();
                return;
            case 4:
                CaptureSessionImpl session = (CaptureSessionImpl) this.payload;
                CaptureSessionHandle handle = (CaptureSessionHandle) this.target;
                // Throws NullPointerException when no session callback is set, before the handle
                // is delivered.
                Objects.requireNonNull(session.sessionCallback);
                session.sessionCallback.onSessionFinished(handle);
                return;
            case 5:
                CameraStateValue stateValue = (CameraStateValue) this.payload;
                Observable.Observer observer = (Observable.Observer) this.target;
                stateValue.getClass();
                observer.onNewData(stateValue);
                return;
            case 6:
                PreviewSurfaceRequest.ResultListener resultListener = (PreviewSurfaceRequest.ResultListener) this.payload;
                PreviewSurfaceRequest.Result result = (PreviewSurfaceRequest.Result) this.target;
                int instanceCount = PreviewSurfaceRequest.instanceCount;
                resultListener.onResult(result);
                return;
            case 8:
                ImageStage stage = (ImageStage) this.payload;
                androidx.camera.core.d_2 image = (androidx.camera.core.d_2) this.target;
                // Kind 8 calls stage.current() and throws NullPointerException if that result or
                // image is null; nothing else is done with either value.
                Objects.requireNonNull(stage.current());
                Objects.requireNonNull(image);
                return;
            case 9:
                GlSurfaceProcessor processor = (GlSurfaceProcessor) this.payload;
                PreviewSurfaceRequest request = (PreviewSurfaceRequest) this.target;
                // The input count is raised first. The renderer is then switched to external input
                // and its texture is bound. A SurfaceTexture on that texture is sized to the
                // requested resolution and wrapped in a Surface, which is provided to the request
                // with a release callback holding the processor, texture and surface.
                processor.inputCount++;
                GlRenderer renderer = processor.renderer;
                renderer.setExternalInput(true);
                renderer.bindTexture();
                SurfaceTexture surfaceTexture = new SurfaceTexture(renderer.textureName);
                surfaceTexture.setDefaultBufferSize(request.resolution.getWidth(), request.resolution.getHeight());
                Surface surface = new Surface(surfaceTexture);
                request.provideSurface(surface, processor.glExecutor, new SurfaceReleaseCallback(processor, surfaceTexture, surface));
                // Frame-available events are delivered to the processor on its GL handler. This
                // listener is attached only after the surface has been handed to the request.
                surfaceTexture.setOnFrameAvailableListener(processor, processor.glHandler);
                return;
            case 10:
                GlSurfaceProcessor processor2 = (GlSurfaceProcessor) this.payload;
                GlSurfaceProcessor.PendingRequest pendingRequest = (GlSurfaceProcessor.PendingRequest) this.target;
                // Kind 10 only queues the request on the processor; nothing is processed here.
                processor2.pendingRequests.add(pendingRequest);
                return;
            case 11:
                androidx.media3.exoplayer.audio.c_2.a_2 dispatcher = (androidx.media3.exoplayer.audio.c_2.a_2) this.payload;
                Exception error = (Exception) this.target;
                dispatcher.getClass();
                int sdkInt = DeviceInfo.SDK_INT;
                dispatcher.b.t(error);
                return;
            case 12:
                releaseSession();
                return;
            case 13:
                androidx.media3.exoplayer.audio.c_2.a_2 dispatcher2 = (androidx.media3.exoplayer.audio.c_2.a_2) this.payload;
                AudioSink.a_2 trackConfig = (AudioSink.a_2) this.target;
                dispatcher2.getClass();
                int sdkInt2 = DeviceInfo.SDK_INT;
                dispatcher2.b.l(trackConfig);
                return;
            case 14:
                VideoFrameHandler frameHandler = (VideoFrameHandler) this.payload;
                VideoTask videoTask = (VideoTask) this.target;
                FragmentCoroutineScope.requireValue(frameHandler.currentOutput);
                videoTask.execute();
                return;
            case 15:
                VideoEventListener.Dispatcher videoDispatcher = (VideoEventListener.Dispatcher) this.payload;
                String decoderName = (String) this.target;
                videoDispatcher.getClass();
                int sdkInt3 = DeviceInfo.SDK_INT;
                videoDispatcher.listener.onDecoderReleased(decoderName);
                return;
            case 16:
                ConstraintTrackingWorker worker = (ConstraintTrackingWorker) this.payload;
                PendingFuture innerFuture = (PendingFuture) this.target;
                Intrinsics.checkNotNullParameter(worker, "this$0");
                Intrinsics.checkNotNullParameter(innerFuture, "$innerFuture");
                // Runs under the worker's q lock. When r is set, the worker's future t is
                // completed with a new result object; otherwise t is set to follow innerFuture.
                synchronized (worker.q) {
                    if (worker.r) {
                        SettableResult<androidx.work.c_2.a_2> future = worker.t;
                        Intrinsics.checkNotNullExpressionValue(future, "future");
                        String tag = ConstraintLog.TAG;
                        future.set(new androidx.work.c_2.a_2.b_2());
                    } else {
                        worker.t.setFuture(innerFuture);
                    }
                    Unit unit = Unit.INSTANCE;
                }
                return;
            case 17:
                Runnable runnable = (Runnable) this.payload;
                TaskFuture.Completion completion = (TaskFuture.Completion) this.target;
                // Any Exception from the runnable is recorded on the completion's outer future and
                // then rethrown, so both the future and the running thread see it. An Error is not
                // recorded.
                try {
                    runnable.run();
                    return;
                } catch (Exception e) {
                    ((TaskFuture.Completer) completion).outer.setException(e);
                    throw e;
                }
            case 18:
                MetricCollector collector = (MetricCollector) this.payload;
                RawMetric metric = (RawMetric) this.target;
                MetricLogger logger = MetricCollector.logger;
                // A metric that converts to null is dropped; only non-null records are appended.
                MetricRecord record = collector.toRecord(metric);
                if (record != null) {
                    collector.records.add(record);
                    return;
                }
                return;
            case 19:
                // Kinds 19, 20 and the default branch forward their payload and target unchanged
                // to static helpers.
                io.opentelemetry.context.g_2.m((Context) this.payload, (Runnable) this.target);
                return;
            case 20:
                VideoFileRenderer.b((VideoFileRenderer) this.payload, (VideoFrame) this.target);
                return;
            // The default branch also handles kind 7, which has no case of its own.
            default:
                VideoSource.b((VideoSource) this.payload, (VideoFrame) this.target);
                return;
        }
    }
}
