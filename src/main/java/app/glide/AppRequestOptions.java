package app.glide;

import I4.e_2;
import I4.f_2;

import K4.l_2;

import R4.h_2;
import R4.o_2;

import a5.g_2;

import android.content.res.Resources;

/**
 * The global Glide options extension.
 */
final public class AppRequestOptions extends g_2 {

    /** @see g_2 */
    @Override
    final public a5.a_2 A(Resources.Theme theme) {
        // Each override casts the parent's result to this class, so a parent returning any other
        // type fails here with ClassCastException.
        return (AppRequestOptions) super.A(theme);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 C(h_2 value) {
        // Calls B with the flag fixed to true instead of going through super.C.
        return (AppRequestOptions) B(value, true);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 F() {
        return (AppRequestOptions) super.F();
    }

    /**
     * Same as a(options) but typed as AppRequestOptions; AppRequestManager uses it to copy plain
     * options into this class.
     */
    public final AppRequestOptions applyOptions(a5.a_2<?> options) {
        return (AppRequestOptions) super.a(options);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 a(a5.a_2 options) {
        return (AppRequestOptions) super.a(options);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 c() {
        return (AppRequestOptions) super.c();
    }

    /** @see g_2 */
    @Override
    final public Object clone() {
        // Goes through e_5, so clone and e_5 give the same result.
        return (AppRequestOptions) super.e_5();
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 e_5() {
        return (AppRequestOptions) super.e_5();
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 f(Class cls) {
        return (AppRequestOptions) super.f(cls);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 g(l_2 value) {
        return (AppRequestOptions) super.g(value);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 h(o_2 value) {
        return (AppRequestOptions) super.h(value);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 k() {
        // Sets U and returns this without calling super.k.
        U = true;
        return this;
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 l() {
        return (AppRequestOptions) super.l();
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 n() {
        return (AppRequestOptions) super.n();
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 o() {
        return (AppRequestOptions) super.o();
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 r(int first, int second) {
        return (AppRequestOptions) super.r(first, second);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 s() {
        return (AppRequestOptions) super.s();
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 t() {
        return (AppRequestOptions) super.t();
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 x(f_2 key, Object obj) {
        return (AppRequestOptions) super.x(key, obj);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 y(e_2 value) {
        return (AppRequestOptions) super.y(value);
    }

    /** @see g_2 */
    @Override
    final public a5.a_2 z(boolean flag) {
        // The argument is ignored; super.z always receives true.
        return (AppRequestOptions) super.z(true);
    }
}
