/*
 * Producer side of a shared ArrayBlockingQueue: each invocation pairs the incoming Result with the
 * stored slot in a WrapTask, then adds it to the queue as a successful Result, one entry per call.
 */
package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;
import com.yubico.yubikit.piv.Slot;
import wrapping.WrapTask;

/**
 * Wraps each incoming Result in a WrapTask with the fixed argument 1.
 */
public final
class WrapTaskInvoker implements Callback
{
    public final BlockingQueue queue;
    public final Slot source;

    public WrapTaskInvoker(ArrayBlockingQueue queue, Slot source)
    {
        this.queue = queue;
        this.source = source;
    }

    @Override
    public final void invoke(Object input)
    {
        // A non-Result input throws ClassCastException, and nothing is queued.
        Result taskResult = (Result) input;
        Result task = Result.of(new WrapTask(taskResult, 1, source));
        queue.add(task);
    }
}
