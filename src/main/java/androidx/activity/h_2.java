/*
 * Runnable that hands one result to the callback registered for a request code in the registry k.
 * The code maps to a key through k.a, and an unmapped code does nothing. A holder in k.e with a
 * callback gets the value only if the key is still in k.d. With no holder or no callback, the
 * value is kept in k.f instead.
 */
package androidx.activity;

import f.g_2;

public final class h_2 implements Runnable {
    public final j_2$a k;
    public final int d;
    public final g.a_2.a_3 e;

    public h_2(j_2$a registry, int requestCode, g.a_2.a_3 result) {
        this.k = registry;
        this.d = requestCode;
        this.e = result;
    }

    @Override
    public final void run() {
        Object obj = this.e.a;
        g_2 caller = this.k;
        String str = (String) caller.a.get(this.d);
        if (str != null) {
            g_2.a_2 captureSessionCallbacks = (g_2.a_2) caller.e.get(str);
            if (captureSessionCallbacks != null) {
                f.b_2 captureCallbacks = captureSessionCallbacks.a;
                if (captureCallbacks != null) {
                    // Removing the key from d makes delivery happen at most once; if the key is
                    // already gone, the value is dropped.
                    if (caller.d.remove(str)) {
                        captureCallbacks.a(obj);
                        return;
                    }
                    return;
                }
            }
            // no live callback: keep the result until one is registered
            caller.g.remove(str);
            caller.f.put(str, obj);
        }
    }
}
