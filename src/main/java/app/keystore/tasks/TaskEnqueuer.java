/*
 * Producer side of a shared ArrayBlockingQueue: each invocation wraps the incoming Result,
 * expected to hold an Encryptor, in a CallableTask tied to the same owner, then queues that task
 * as a successful Result.
 */
package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;

/**
 * Turns each finished Result into a CallableTask and queues it for later execution.
 */
public final class TaskEnqueuer implements Callback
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
        Result taskEncryptor = (Result) input;
        final CameraCaptureCallbacks self = this.owner;

        Result taskResult = Result.of(new CallableTask(self, taskEncryptor));
        // Throws IllegalStateException if the queue is full.
        queue.add(taskResult);
    }
}
