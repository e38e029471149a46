/*
 * Supplies a Bundle from one of three kinds of held object, picking which call to make by the
 * integer kind stored beside it.
 */
package androidx.activity;

import android.os.Bundle;

public final class f_2 implements L3.c_2.b_2 {
    public final int a;
    public final Object b;

    public f_2(int kind, Object data) {
        this.a = kind;
        this.b = data;
    }

    @Override
    public final Bundle a() {
        // Kind 0 expects a j_2 in b and kind 1 an i_2; every other kind reaches the default, where
        // b must be a q_2 or the cast throws.
        switch (this.a) {
            case 0:
                return j_2.s((j_2) this.b);
            case 1:
                return androidx.fragment.app.i_2.w((androidx.fragment.app.i_2) this.b);
            default:
                return ((androidx.fragment.app.q_2) this.b).Z();
        }
    }
}
