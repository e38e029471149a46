package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import async.TaskConsumer;
import async.TaskResult;
import crypto.KeySource;
import protection.ProtectTask;

/**
 * Wraps each incoming TaskResult in a ProtectTask with the fixed argument 1 and queues it.
 */
public final class QueuedTaskInvoker implements TaskConsumer
{
    public final BlockingQueue queue;
    public final KeySource source;

    public QueuedTaskInvoker(ArrayBlockingQueue queue, KeySource source)
    {
        this.queue = queue;
        this.source = source;
    }

    @Override
    public final void invoke(Object input)
    {
        final TaskResult taskResult = (TaskResult) input;
        final KeySource source = this.source;
        final TaskResult task = TaskResult.of(new ProtectTask(taskResult, 1, source));
        // Throws IllegalStateException if the queue is full.
        queue.add(task);
    }
}
