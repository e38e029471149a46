package app.ui.activation;

import android.content.Intent;

import androidx.camera.core.ImageProxy;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import kotlin.jvm.internal.Intrinsics;

/**
 * Kinds 0 and 1 close the ImageProxy when the task completes, whether it succeeded or failed,
 * since the task's result is never read. Other kinds do nothing.
 */
public final class ResultHandler<T> implements OnCompleteListener<T> {
    public ResultHandler(int index, Object store) {
        this.kind = index;
        this.payload = store;
    }

    @Override
    public final void onComplete(Task<T> it) {
        try {
            switch (this.kind) {
                case 0: {
                    AutoCloseable autoCloseable = (ImageProxy) this.payload;
                    Intrinsics.checkNotNullParameter(autoCloseable, "$imageProxy");
                    Intrinsics.checkNotNullParameter(it, "it");
                    // close() declares Exception. The catch below rethrows it unchanged, although
                    // onComplete declares none.
                    autoCloseable.close();
                    return;
                }
                case 1: {
                    AutoCloseable autoCloseable = (ImageProxy) this.payload;
                    Intrinsics.checkNotNullParameter(autoCloseable, "$imageProxy");
                    Intrinsics.checkNotNullParameter(it, "it");
                    autoCloseable.close();
                    return;
                }
                default:
                    return;
            }
        } catch (Throwable undeclared) {
            throw sneakyThrow(undeclared);
        }
    }

    // Rethrows checked exceptions from close() without declaring them
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }

    public final int kind;
    public final Object payload;
}
