/*
 * Callback that pairs each incoming Result with the stored slot and password in a ByteTask, wraps
 * it in a successful Result and adds it to the shared queue.
 */
package app.keystore.tasks;

import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;
import com.yubico.yubikit.piv.Slot;

public final class PasswordTaskInvoker implements Callback
{
    public final BlockingQueue queue;
    public final Slot source;
    public final char[] password;

    public PasswordTaskInvoker(ArrayBlockingQueue queue, Slot source, char[] password)
    {
        this.queue = queue;
        this.source = source;
        // The array reference is kept exactly as passed, with no copy made here.
        this.password = password;
    }

    @Override
    public final void invoke(Object input)
    {
        Result taskResult = (Result) input;
        Result task = Result.of(new ByteTask(taskResult, this.source, password));
        queue.add(task);
    }
}
