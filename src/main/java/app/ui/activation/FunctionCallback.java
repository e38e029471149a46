/*
 * Adapts a Kotlin Function1 to a Play services success listener: onSuccess passes the task result
 * straight to the function.
 */
package app.ui.activation;

import com.google.android.gms.tasks.OnSuccessListener;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

public final class FunctionCallback implements OnSuccessListener {
    public FunctionCallback(int index, Function1 function) {
        this.kind = index;
        this.function = function;
    }

    @Override
    public final void onSuccess(Object obj) {
        // Kind 0 and every other kind take the same steps, invoking the function once with the
        // result.
        switch (this.kind) {
            case 0:
                Function1 callback = this.function;
                // A null function is caught here at success time, not at construction.
                Intrinsics.checkNotNullParameter(callback, "$tmp0");
                callback.invoke(obj);
                return;
            default:
                Function1 defaultCallback = this.function;
                Intrinsics.checkNotNullParameter(defaultCallback, "$tmp0");
                defaultCallback.invoke(obj);
                return;
        }
    }

    public final int kind;
    public final Function1 function;
}
