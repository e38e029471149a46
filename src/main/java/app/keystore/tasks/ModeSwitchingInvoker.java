/*
 * Callback with two constructor-selected modes that share one queue: mode 0 turns each incoming
 * Result, plus a slot and a protection parameter, into a KeyStoreTask, while mode 1 turns it, plus
 * a ByteTransformer and a digest, into a ByteTask. Either way the task is wrapped in a successful
 * Result and added to the queue. The mode field decides how the untyped source and param fields
 * are cast back.
 */
package app.keystore.tasks;

import java.io.Serializable;
import java.security.KeyStore;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;
import com.yubico.yubikit.piv.Slot;
import keys.KeyStoreTask;

public final class ModeSwitchingInvoker implements Callback
{
    public final BlockingQueue queue;
    public final Serializable source;
    public final Object param;
    public final int mode;

    public ModeSwitchingInvoker(ArrayBlockingQueue queue, Slot source, KeyStore.ProtectionParameter protectionParam)
    {
        // Mode 0 means source is a Slot and param is a ProtectionParameter.
        this.mode = 0;

        this.queue = queue;
        this.source = source;
        this.param = protectionParam;
    }

    /**
     * Mode 1 stores the ByteTransformer as source and the digest byte array as param; the argument
     * order differs from the mode-0 constructor.
     */
    public ModeSwitchingInvoker(ByteTransformer source, ArrayBlockingQueue queue, byte[] digest)
    {
        this.mode = 1;

        this.source = source;
        this.queue = queue;
        this.param = digest;
    }


    @Override
    public final void invoke(Object input)
    {
        final int mode = this.mode;
        final BlockingQueue queue = this.queue;
        final Object param = this.param;
        final Serializable source = this.source;
        switch (mode)
        {
            case 0:
                {
                    final Slot source0 = (Slot) source;
                    final KeyStore.ProtectionParameter param0 = (KeyStore.ProtectionParameter) param;

                    final Result input0 = (Result) input;
                    Result task = Result.of(new KeyStoreTask(input0, source0, param0, 1));
                    queue.add(task);
                    return;
                }
            // Any mode other than 0 is handled as mode 1, so these casts assume the second
            // constructor was used.
            default:
                {
                    final ByteTransformer source0 = (ByteTransformer) source;
                    final byte[] param0 = (byte[]) param;

                    final Result input0 = (Result) input;
                    Result task = Result.of(new ByteTask(source0, input0, param0));
                    queue.add(task);
                    return;
                }
        }
    }
}
