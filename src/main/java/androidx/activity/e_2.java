/*
 * Adapts a j_2 to the fc.a_2 interface: each z() call forwards the stored instance to the static
 * j_2.t.
 */
package androidx.activity;

public final class e_2 implements fc.a_2 {
    public final j_2 d;

    public e_2(j_2 account) {
        this.d = account;
    }

    @Override
    public final Object z() {
        return j_2.t(this.d);
    }
}
