package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import async.TaskConsumer;
import async.TaskResult;
import crypto.KeySource;
import wrapping.WrapTask;

/**
 * Wraps each incoming TaskResult in a WrapTask with the fixed argument 1.
 */
public final
class WrapTaskInvoker implements TaskConsumer
{
    public final BlockingQueue queue;
    public final KeySource source;

    public WrapTaskInvoker(ArrayBlockingQueue queue, KeySource source)
    {
        this.queue = queue;
        this.source = source;
    }

    @Override
    public final void invoke(Object input)
    {
        TaskResult taskResult = (TaskResult) input;
        TaskResult task = TaskResult.of(new WrapTask(taskResult, 1, source));
        // Throws IllegalStateException if the queue is full.
        queue.add(task);
    }
}
