package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import async.TaskConsumer;
import async.TaskResult;

/**
 * Turns each finished TaskResult into a CallableTask and queues it for later execution.
 */
public final class TaskEnqueuer implements TaskConsumer
{
    public final BlockingQueue queue;
    public final CameraCaptureCallbacks owner;

    public TaskEnqueuer(CameraCaptureCallbacks owner, ArrayBlockingQueue queue)
    {
        this.owner = owner;
        this.queue = queue;
    }


    @Override
    public final void invoke(Object input)
    {
        TaskResult taskEncryptor = (TaskResult) input;
        final CameraCaptureCallbacks self = this.owner;

        TaskResult taskResult = TaskResult.of(new CallableTask(self, taskEncryptor));
        // add on a full ArrayBlockingQueue throws IllegalStateException instead of waiting.
        queue.add(taskResult);
    }
}
