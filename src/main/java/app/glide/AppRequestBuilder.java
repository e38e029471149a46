package app.glide;

import android.content.Context;
import android.content.res.Resources;
import android.net.Uri;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestListener;

import kotlin.jvm.internal.Intrinsics;

/**
 * Glide request builder extension.
 */
public final class AppRequestBuilder<TranscodeType> extends RequestBuilder {

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder theme(Resources.Theme theme) {
        // Each override casts the parent's result to this class, so a parent returning any other
        // type fails here with ClassCastException.
        return (AppRequestBuilder) super.theme(theme);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder transform(Transformation value) {
        // The parent applies the transformation as required (its flag fixed to true).
        return (AppRequestBuilder) super.transform(value);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder autoClone() {
        return (AppRequestBuilder) super.autoClone();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder addListener(RequestListener listener) {
        return (AppRequestBuilder) super.addListener(listener);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder apply(BaseRequestOptions options) {
        return (AppRequestBuilder) super.apply(options);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder load(Uri uri) {
        return (AppRequestBuilder) super.load(uri);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder load(Integer num) {
        return (AppRequestBuilder) super.load(num);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder load(Object obj) {
        return (AppRequestBuilder) super.load(obj);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder load(String string) {
        return (AppRequestBuilder) super.load(string);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder load(byte[] bytes) {
        return (AppRequestBuilder) super.load(bytes);
    }

    public final AppRequestBuilder<TranscodeType> circleCropCopy() {
        // Applies fitCenter to this builder first, then circleCrop on the result.
        AppRequestBuilder it = (AppRequestBuilder) ((AppRequestBuilder) applyCircleCrop()).circleCrop();
        Intrinsics.checkNotNullExpressionValue(it, "newOptions\n            .…            .circleCrop()");
        return it;
    }

    /**
     * Same call as circleCrop2, but the return type is BaseRequestOptions.
     */
    public final BaseRequestOptions applyCircleCrop() {
        return (AppRequestBuilder) fitCenter();
    }

    /**
     * Same call as applyCircleCrop, but typed as this builder, so it chains without a cast.
     */
    public final AppRequestBuilder<TranscodeType> circleCrop2() {
        return (AppRequestBuilder) fitCenter();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder listener(RequestListener option) {
        return (AppRequestBuilder) super.listener(option);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder centerInside() {
        return (AppRequestBuilder) super.centerInside();
    }

    /**
     * Typed wrapper for super.signature, so callers chain without casting.
     */
    public final AppRequestBuilder<TranscodeType> setOption(Key value) {
        return (AppRequestBuilder) super.signature(value);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder clone() {
        return (AppRequestBuilder) super.clone();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder decode(Class cls) {
        return (AppRequestBuilder) super.decode(cls);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder diskCacheStrategy(DiskCacheStrategy value) {
        return (AppRequestBuilder) super.diskCacheStrategy(value);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder downsample(DownsampleStrategy value) {
        return (AppRequestBuilder) super.downsample(value);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder lock() {
        // The parent sets its locked flag and returns this same instance.
        return (AppRequestBuilder) super.lock();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder optionalCenterCrop() {
        return (AppRequestBuilder) super.optionalCenterCrop();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder optionalCircleCrop() {
        return (AppRequestBuilder) super.optionalCircleCrop();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder optionalFitCenter() {
        return (AppRequestBuilder) super.optionalFitCenter();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder override(int first, int second) {
        return (AppRequestBuilder) super.override(first, second);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder fitCenter() {
        return (AppRequestBuilder) super.fitCenter();
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder set(Option key, Object obj) {
        return (AppRequestBuilder) super.set(key, obj);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder signature(Key value) {
        return (AppRequestBuilder) super.signature(value);
    }

    /** @see RequestBuilder */
    @Override
    public final AppRequestBuilder skipMemoryCache(boolean flag) {
        // The argument is passed through to super.skipMemoryCache.
        return (AppRequestBuilder) super.skipMemoryCache(flag);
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
     * The only working constructor; AppRequestManager.as calls it for every builder.
     */
    public AppRequestBuilder(Glide glide, RequestManager requestManager, Class cls, Context context) {
        super(glide, requestManager, cls, context);
    }
}
