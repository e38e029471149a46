package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import async.TaskConsumer;
import async.TaskResult;
import crypto.KeySource;

/**
 * Holds the caller's password array without copying it.
 */
public final class PasswordTaskInvoker implements TaskConsumer
{
    public final BlockingQueue queue;
    public final KeySource source;
    public final char[] password;

    public PasswordTaskInvoker(ArrayBlockingQueue queue, KeySource source, char[] password)
    {
        this.queue = queue;
        this.source = source;
        // Changes to the array, such as zeroing it, affect tasks built afterwards.
        this.password = password;
    }

    @Override
    public final void invoke(Object input)
    {
        TaskResult taskResult = (TaskResult) input;
        TaskResult task = TaskResult.of(new ByteTask(taskResult, this.source, password));
        queue.add(task);
    }
}
