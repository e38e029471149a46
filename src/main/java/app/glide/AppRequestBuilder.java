package app.glide;

import I4.e_2;

import R4.h_2;
import R4.o_2;
import R4.v_2;

import a5.f_2;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;

import gc.l_2;

/**
 * Glide request builder extension.
 */
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder {

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 A(Resources.Theme theme) {
        // Each override casts the parent's result to this class, so a parent returning any other
        // type fails here with ClassCastException.
        return (AppRequestBuilder) super.A(theme);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 C(h_2 value) {
        // Calls B with the flag fixed to true instead of going through super.C.
        return (AppRequestBuilder) B(value, true);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 F() {
        return (AppRequestBuilder) super.F();
    }

    /** @see RequestBuilder */
    @Override
    public final RequestBuilder G(f_2 listener) {
        return (AppRequestBuilder) super.G(listener);
    }

    /** @see RequestBuilder */
    @Override
    public final RequestBuilder H_3(a5.a_2 options) {
        return (AppRequestBuilder) super.H_3(options);
    }

    /** @see RequestBuilder */
    @Override
    public final RequestBuilder L_3() {
        return (AppRequestBuilder) super.L_3();
    }

    /** @see RequestBuilder */
    @Override
    public final RequestBuilder Q(Uri uri) {
        return (AppRequestBuilder) super.Q(uri);
    }

    /** @see RequestBuilder */
    @Override
    public final RequestBuilder R(Integer num) {
        return (AppRequestBuilder) super.R(num);
    }

    /** @see RequestBuilder */
    @Override
    public final RequestBuilder S(Object obj) {
        // Routes through U(obj) rather than super.S.
        return (AppRequestBuilder) U(obj);
    }

    /** @see RequestBuilder */
    @Override
    public final RequestBuilder T(byte[] bytes) {
        return (AppRequestBuilder) super.T(bytes);
    }

    public final AppRequestBuilder<TranscodeType> circleCropCopy() {
        // Applies the circle crop to this builder first, then calls d on the result.
        AppRequestBuilder it = (AppRequestBuilder) ((AppRequestBuilder) applyCircleCrop()).d();
        l_2.e(it, "newOptions\n            .…            .circleCrop()");
        return it;
    }

    /**
     * Same call as circleCrop2, but the return type is a5.a_2.
     */
    public final a5.a_2 applyCircleCrop() {
        return (AppRequestBuilder) v(o_2.a, new v_2(), true);
    }

    /**
     * Same call as applyCircleCrop, but typed as this builder, so it chains without a cast.
     */
    public final AppRequestBuilder<TranscodeType> circleCrop2() {
        return (AppRequestBuilder) v(o_2.a, new v_2(), true);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder P(BuilderOption option) {
        return (AppRequestBuilder) super.P(option);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder s() {
        return (AppRequestBuilder) super.s();
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 a(a5.a_2 options) {
        // Delegates to H_3 rather than super.a, so a and H_3 behave the same.
        return (AppRequestBuilder) super.H_3(options);
    }

    /**
     * Typed wrapper for super.y, so callers chain without casting.
     */
    public final AppRequestBuilder<TranscodeType> setOption(e_2 value) {
        return (AppRequestBuilder) super.y(value);
    }

    /** @see RequestBuilder */
    @Override
    public final Object clone() {
        // clone and e_5 both go through L_3 and give the same result.
        return (AppRequestBuilder) super.L_3();
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 e_5() {
        return (AppRequestBuilder) super.L_3();
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 f(Class cls) {
        return (AppRequestBuilder) super.f(cls);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 g(K4.l_2 value) {
        return (AppRequestBuilder) super.g(value);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 h(o_2 value) {
        return (AppRequestBuilder) super.h(value);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 k() {
        // Sets U and returns this without calling super.k.
        U = true;
        return this;
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 l() {
        return (AppRequestBuilder) super.l();
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 n() {
        return (AppRequestBuilder) super.n();
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 o() {
        return (AppRequestBuilder) super.o();
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 r(int first, int second) {
        return (AppRequestBuilder) super.r(first, second);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 t() {
        return (AppRequestBuilder) super.t();
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 x(I4.f_2 key, Object obj) {
        return (AppRequestBuilder) super.x(key, obj);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 y(e_2 value) {
        return (AppRequestBuilder) super.y(value);
    }

    /** @see RequestBuilder */
    @Override
    public final a5.a_2 z(boolean flag) {
        // The argument is ignored; super.z always receives true.
        return (AppRequestBuilder) super.z(true);
    }

    /**
     * No instance can come from this constructor; throw null raises a NullPointerException.
     */
    public AppRequestBuilder() {
        super(null, null, null, null);
        // This constructor always fails.
        throw null;
    }

    /**
     * The only working constructor; AppRequestManager.l calls it for every builder.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }
}
