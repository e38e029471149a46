/*
 * A Handler bound to a caller-given Looper, optionally with a Handler.Callback, both passed
 * straight to Handler's constructors.
 */
package app.telemetry;

import android.os.Handler;
import android.os.Looper;

public class LooperHandler extends Handler {
    public LooperHandler(Looper looper) {
        super(looper);
        Looper.getMainLooper();
    }

    public LooperHandler(Looper looper, Handler.Callback callback) {
        super(looper, callback);
    }
}
