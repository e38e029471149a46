/*
 * Unwraps the held Result's value as an Encryptor and calls configure(null, 0, 0, true) on it;
 * TaskEnqueuer builds one of these for each incoming Result.
 */
package app.keystore.tasks;

import java.util.LinkedHashMap;
import java.util.concurrent.Callable;

import com.yubico.yubikit.core.util.Result;
import crypto.Encryptor;

public final class CallableTask implements Callable
{
    public final Result task;
    public final CameraCaptureCallbacks owner;

    public CallableTask(CameraCaptureCallbacks owner, Result task)
    {
        this.owner = owner;
        this.task = task;
    }


    @Override
    public final Object call() throws Exception
    {
        // The cast throws ClassCastException if the Result holds anything other than an Encryptor.
        final Encryptor result0 = (Encryptor) task.getValue();
        result0.configure(null, 0, 0, true);
        new LinkedHashMap<>();
        throw null;
    }
}
