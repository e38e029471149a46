/*
 * Packs a kind selector and three untyped arguments so that one Runnable class can carry several
 * unrelated deferred actions. run casts first, second and third to the types that the current kind
 * expects, so a mismatched argument throws ClassCastException as soon as the task runs. Kinds 0 to
 * 6 each have their own branch. Every other value, including negatives, falls to the default
 * branch, which reports a flow failure to a handler.
 */
package app.camera;

import android.util.Pair;

import cameracore.CaptureCallback;

import flows.FlowChain;
import flows.FlowHandler;

import immutables.FixedList;

import java.util.concurrent.Executor;

import kotlinchecks.Intrinsics;

import mediaengine.QueueRelay;
import mediaengine.ReuseEvaluation;
import mediaengine.SourceRegistry;
import mediaformat.TrackFormat;
import mediaload.LoadDetails;
import mediautil.DeviceInfo;

import queryinterceptor.InterceptingDatabase;
import queryinterceptor.InterceptorProgram;

import app.sqlite.SqliteQuery;

import tasks.TaskExecutor;
import tasks.TaskFuture;

import app.bifrost.TypingStatusManager;

/** Runs one of several small tasks, chosen by {@code kind}, on three arguments. */
public final class ArgRunnable implements Runnable {
    /**
     * Kinds 0 to 6 have their own cases; any other value takes the default branch.
     */
    public final int kind;
    /**
     * The meaning and required type of each argument depend on kind. For kind 5, first must be a
     * TaskExecutor, second a Runnable and third a TaskFuture.Completion.
     */
    public final Object first;
    public final Object second;
    public final Object third;

    public ArgRunnable(int kind, Object first, Object second, Object third) {
        this.kind = kind;
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object third = this.third;
        Object second = this.second;
        Object first = this.first;
        switch (kind) {
            case 0:
                Logger2 control = (Logger2) first;
                Executor executor = (Executor) second;
                CaptureCallback callback = (CaptureCallback) third;
                // Adds the callback to the registry's callback collection and maps it to its
                // executor; DispatchRunnable kind 0 removes both entries again.
                Logger2.CallbackRegistry registry = control.callbackRegistry;
                registry.callbacks.add(callback);
                registry.executors.put(callback, executor);
                return;
            case 1:
                QueueRelay relay = (QueueRelay) first;
                FixedList.Builder builder = (FixedList.Builder) second;
                androidx.media3.exoplayer.source.i_2.b_2 periodId = (androidx.media3.exoplayer.source.i_2.b_2) third;
                // Calling getClass() here only forces a NullPointerException when relay is null,
                // before any work is done.
                relay.getClass();
                // The list is built from the builder only when the task runs, so the builder's
                // contents at that moment are what gets reported.
                relay.analyticsCollector.onQueueUpdated(builder.build(), periodId);
                return;
            case 2:
                SourceRegistry.ForwardingListener forwarding = (SourceRegistry.ForwardingListener) first;
                Pair pair = (Pair) second;
                LoadDetails loadDetails = (LoadDetails) third;
                // The pair's first element must be an Integer and its second a period id, or the
                // casts throw.
                forwarding.outer.eventListener.onLoadEvent((Integer) pair.first, (androidx.media3.exoplayer.source.i_2.b_2) pair.second, loadDetails);
                return;
            case 3:
                androidx.media3.exoplayer.audio.c_2.a_2 dispatcher = (androidx.media3.exoplayer.audio.c_2.a_2) first;
                TrackFormat format = (TrackFormat) second;
                ReuseEvaluation evaluation = (ReuseEvaluation) third;
                dispatcher.getClass();
                int sdkInt = DeviceInfo.SDK_INT;
                androidx.media3.exoplayer.audio.c_2 listener = dispatcher.b;
                listener.getClass();
                listener.f(format, evaluation);
                return;
            case 4:
                InterceptingDatabase database = (InterceptingDatabase) first;
                SqliteQuery query = (SqliteQuery) second;
                InterceptorProgram program = (InterceptorProgram) third;
                // All three arguments are null-checked before query is touched, so a null argument
                // fails with the named parameter instead of a later dereference.
                Intrinsics.checkNotNullParameter(database, "this$0");
                Intrinsics.checkNotNullParameter(query, "$query");
                Intrinsics.checkNotNullParameter(program, "$queryInterceptorProgram");
                query.getSql();
                // Always ends with a NullPointerException.
                throw null;
            case 5:
                TaskExecutor taskExecutor = (TaskExecutor) first;
                Runnable runnable = (Runnable) second;
                TaskFuture.Completion completion = (TaskFuture.Completion) third;
                taskExecutor.getClass();
                // The executor receives the wrapper instead of the bare runnable, so the
                // completion travels with the task.
                SwitchRunnable task = new SwitchRunnable(runnable, 20, completion);
                taskExecutor.executor.execute(task);
                return;
            case 6:
                TypingStatusManager typingStatusManager = (TypingStatusManager) first;
                String chatId = (String) second;
                String userId = (String) third;
                Intrinsics.checkNotNullParameter(typingStatusManager, "this$0");
                Intrinsics.checkNotNullParameter(chatId, "$chatId");
                Intrinsics.checkNotNullParameter(userId, "$userId");
                // Runs only after chatId and userId have passed the null checks above.
                typingStatusManager.stopTyping(chatId, userId);
                return;
            default:
                // The handler receives the collector's outer object together with the error.
                FlowChain.Stage.Collector collector = (FlowChain.Stage.Collector) first;
                FlowHandler handler = (FlowHandler) second;
                Throwable error = (Throwable) third;
                handler.onFailure(collector.outer, error);
                return;
        }
    }
}
