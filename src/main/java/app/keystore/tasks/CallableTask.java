package app.keystore.tasks;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import async.TaskResult;
import crypto.Encryptor;

/**
 * The wrapped task must yield an Encryptor, or the cast in call throws ClassCastException.
 */
public final class CallableTask implements Callable
{
    public final TaskResult task;
    public final CameraCaptureCallbacks owner;

    public CallableTask(CameraCaptureCallbacks owner, TaskResult task)
    {
        this.owner = owner;
        this.task = task;
    }


    @Override
    public final Object call()
    {
        final Encryptor result0 = (Encryptor) task.get();
        result0.configure(null, 0, 0, true);
        new LinkedHashMap<>();
        throw null;
    }
}
