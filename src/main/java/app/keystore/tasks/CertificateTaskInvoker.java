package app.keystore.tasks;

import java.security.PrivateKey;
import java.security.cert.X509Certificate;
import java.util.concurrent.ArrayBlockingQueue;
import java.util.concurrent.BlockingQueue;

import async.TaskConsumer;
import async.TaskResult;
import crypto.KeySource;

/**
 * Every task built here reuses the same key, source, sizes and certificate given at construction.
 */
public final class CertificateTaskInvoker implements TaskConsumer
{
    public final BlockingQueue queue;
    public final PrivateKey privateKey;
    public final KeySource source;
    public final int keySize;
    public final int usage;
    public final X509Certificate certificate;

    public CertificateTaskInvoker(ArrayBlockingQueue queue, PrivateKey privateKey, KeySource source, int keySize, int usage, X509Certificate certificate)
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
        final TaskResult taskResult = (TaskResult) input;
        // Input must be a TaskResult; any other type throws ClassCastException.
        TaskResult task = TaskResult.of(new CertificateTask(taskResult, privateKey, source, keySize, usage, certificate));
        queue.add(task);
    }
}
