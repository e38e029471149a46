/*
 * Callback that, on each invocation, bundles the incoming Result with the stored private key,
 * slot, key size, usage and certificate into a CertificateTask, wraps that in a successful Result
 * and adds it to the shared queue, where whoever consumes the queue picks it up.
 */
package app.keystore.tasks;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import com.yubico.yubikit.core.util.Callback;
import com.yubico.yubikit.core.util.Result;
import com.yubico.yubikit.piv.Slot;

public final class CertificateTaskInvoker implements Callback
{
    public final BlockingQueue queue;
    public final PrivateKey privateKey;
    public final Slot source;
    public final int keySize;
    public final int usage;
    public final X509Certificate certificate;

    public CertificateTaskInvoker(ArrayBlockingQueue queue, PrivateKey privateKey, Slot source, int keySize, int usage, X509Certificate certificate)
    {
        this.queue = queue;
        this.privateKey = privateKey;
        this.source = source;
        this.keySize = keySize;
        this.usage = usage;
        this.certificate = certificate;
    }


    @Override
    public final void invoke(Object input)
    {
        final Result taskResult = (Result) input;
        // Input must be a Result; any other type throws ClassCastException.
        Result task = Result.of(new CertificateTask(taskResult, privateKey, source, keySize, usage, certificate));
        // Calling add on a full ArrayBlockingQueue throws IllegalStateException rather than
        // waiting for space.
        queue.add(task);
    }
}
