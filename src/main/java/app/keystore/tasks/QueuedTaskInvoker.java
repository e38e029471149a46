/*
 * Producer side of a shared ArrayBlockingQueue: the stored slot is reused for every ProtectTask
 * created, and each invocation adds exactly one Result to the queue.
 */
package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;
import com.yubico.yubikit.piv.Slot;
import protection.ProtectTask;

/**
 * Wraps each incoming Result in a ProtectTask with the fixed argument 1 and queues it.
 */
public final class QueuedTaskInvoker implements Callback
{
    public final BlockingQueue queue;
    public final Slot source;

    public QueuedTaskInvoker(ArrayBlockingQueue queue, Slot source)
    {
        this.queue = queue;
        this.source = source;
    }

    @Override
    public final void invoke(Object input)
    {
        final Result taskResult = (Result) input;
        final Slot source = this.source;
        final Result task = Result.of(new ProtectTask(taskResult, 1, source));
        // Throws IllegalStateException if the queue is already at capacity.
        queue.add(task);
    }
}
