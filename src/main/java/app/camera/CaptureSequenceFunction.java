/*
 * Builds and starts a capture sequence as an async transform step. Its Void input is ignored, so
 * apply is meant to follow an earlier future in a chain. From the session's capture pipeline it
 * assembles a chain of preparation steps (focus, then torch or pre-capture). When any steps exist,
 * the capture waits for them, and then the capture for the given surfaces is issued on the chain's
 * executor. The chain's callback is attached as a listener on the final result.
 */
package app.camera;

import cameracore.CameraQuirks;

import concurrent.PendingFuture;

import dispatch.IndexedTask;

import futureutil.AsyncTransform;
import futureutil.FutureChain;
import futureutil.FutureOps;

import j$.util.Objects;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Executor;

import workarounds.FlashQuirkCheck;

public final class CaptureSequenceFunction implements AsyncTransform {
    public final Logger2 session;
    public final List surfaces;
    public final int captureMode;
    public final int flags;
    public final int mode;

    public CaptureSequenceFunction(Logger2 session, List surfaces, int captureMode, int flags, int mode) {
        this.session = session;
        this.surfaces = surfaces;
        this.captureMode = captureMode;
        this.flags = flags;
        this.mode = mode;
    }

    @Override
    public final PendingFuture apply(Object input) {
        Void unused = (Void) input;
        RoomMemberUiModel pipeline = this.session.capturePipeline;
        CameraQuirks quirks = pipeline.quirks;
        FlashQuirkCheck flashQuirkCheck = new FlashQuirkCheck(quirks);
        RoomMemberUiModel.CaptureChain chain = new RoomMemberUiModel.CaptureChain(pipeline.template, pipeline.executor, pipeline.cameraControl, pipeline.isLegacy, flashQuirkCheck);
        ArrayList steps = chain.steps;
        // Only capture mode 0 adds a focus step; any other mode skips focusing.
        if (this.captureMode == 0) {
            steps.add(new RoomMemberUiModel.FocusStep(pipeline.cameraControl));
        }
        boolean hasFlashUnit = pipeline.hasFlashUnit;
        int flags = this.flags;
        // Flash handling is considered only when the camera has a flash unit. The torch step is
        // chosen when the torch is already enabled, the template is 3 or mode is 1; otherwise a
        // pre-capture step is added. For example, template 3 with the torch off still takes the
        // torch step.
        if (hasFlashUnit) {
            if (pipeline.torchSetting.enabled || pipeline.template == 3 || this.mode == 1) {
                steps.add(new RoomMemberUiModel.TorchStep(pipeline.cameraControl, flags, pipeline.executor));
            } else {
                steps.add(new RoomMemberUiModel.PreCaptureStep(pipeline.cameraControl, flags, flashQuirkCheck));
            }
        }
        // With no steps, the capture stage starts from this already-completed future.
        PendingFuture future = FutureOps.immediate(null);
        boolean isEmpty = steps.isEmpty();
        RoomMemberUiModel.StepCallback callback = chain.callback;
        Executor executor = chain.executor;
        if (!isEmpty) {
            // When the callback needs a capture result, preparation waits on a ResultWaiter
            // registered with the camera control; otherwise it starts at once.
            if (callback.needsCaptureResult()) {
                RoomMemberUiModel.ResultWaiter waiter = new RoomMemberUiModel.ResultWaiter(0L, null);
                chain.cameraControl.addResultListener(waiter);
                future = waiter.future;
            } else {
                future = FutureOps.immediate(null);
            }
            FutureChain preCapture = FutureChain.from(future);
            UserRepository userRepository = new UserRepository(chain, flags);
            preCapture.getClass();
            // The two preparation stages run in order on the chain's executor: UserRepository
            // first, then UserUpdate on its result.
            preCapture = FutureOps.chain(preCapture, userRepository, executor);
            future = FutureOps.chain(preCapture, new UserUpdate(chain), executor);
        }
        FutureChain captureChain = FutureChain.from(future);
        IncludeBinding includeBinding = new IncludeBinding(chain, this.surfaces, flags);
        captureChain.getClass();
        // The capture stage always runs, chained after preparation when there is any and directly
        // otherwise.
        FutureChain resultChain = FutureOps.chain(captureChain, includeBinding, executor);
        Objects.requireNonNull(callback);
        // A listener built from the callback runs on the same executor once resultChain completes.
        resultChain.addListener(new IndexedTask(2, callback), executor);
        return FutureOps.nonCancellable(resultChain);
    }
}
