/*
 * Narrows the return type of Glide's RequestOptions chaining methods to AppRequestOptions, so
 * option calls chain without casts. Each override only calls the parent method and casts its
 * result. The cast holds because Glide returns either this instance or, after autoClone, a clone,
 * and a clone keeps this runtime class. AppRequestManager relies on applyOptions to turn options
 * of another type into this type before storing them.
 */
package app.glide;

import android.content.res.Resources;
import android.graphics.Bitmap;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.load.Option;
import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.load.resource.bitmap.DownsampleStrategy;
import com.bumptech.glide.request.BaseRequestOptions;
import com.bumptech.glide.request.RequestOptions;

/**
 * The global Glide options extension.
 */
final public class AppRequestOptions extends RequestOptions {

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions theme(Resources.Theme theme) {
        return (AppRequestOptions) super.theme(theme);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions transform(Transformation<Bitmap> value) {
        // The parent applies the transformation as required (its flag fixed to true).
        return (AppRequestOptions) super.transform(value);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions autoClone() {
        // Afterwards, further option calls return modified copies instead of changing this
        // instance, so callers must keep each returned value.
        return (AppRequestOptions) super.autoClone();
    }

    /**
     * Does the same work as apply under a name that is not an override;
     * AppRequestManager.setRequestOptions calls it on a fresh instance to copy options of another
     * type into this type.
     */
    public final AppRequestOptions applyOptions(BaseRequestOptions<?> options) {
        return (AppRequestOptions) super.apply(options);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions apply(BaseRequestOptions<?> options) {
        // Options set in the argument overwrite those already held here; options it leaves unset
        // stay as they are.
        return (AppRequestOptions) super.apply(options);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions centerCrop() {
        return (AppRequestOptions) super.centerCrop();
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions clone() {
        // Object-level cloning keeps the runtime class, so the cast holds; the copy can then be
        // changed without affecting this instance.
        return (AppRequestOptions) super.clone();
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions decode(Class<?> cls) {
        return (AppRequestOptions) super.decode(cls);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions diskCacheStrategy(DiskCacheStrategy value) {
        return (AppRequestOptions) super.diskCacheStrategy(value);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions downsample(DownsampleStrategy value) {
        return (AppRequestOptions) super.downsample(value);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions lock() {
        // The parent sets its locked flag and returns this same instance.
        return (AppRequestOptions) super.lock();
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions optionalCenterCrop() {
        // Unlike the required transform, this one is skipped rather than failed for resource types
        // it cannot apply to.
        return (AppRequestOptions) super.optionalCenterCrop();
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions optionalCircleCrop() {
        return (AppRequestOptions) super.optionalCircleCrop();
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions optionalFitCenter() {
        return (AppRequestOptions) super.optionalFitCenter();
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions override(int first, int second) {
        // The two ints pass through in order as Glide's target width and height.
        return (AppRequestOptions) super.override(first, second);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions centerInside() {
        return (AppRequestOptions) super.centerInside();
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions fitCenter() {
        return (AppRequestOptions) super.fitCenter();
    }

    /** @see RequestOptions */
    @Override
    final public <Y> AppRequestOptions set(Option<Y> key, Y obj) {
        // Option<Y> ties the value's type to the key's type at compile time.
        return (AppRequestOptions) super.set(key, obj);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions signature(Key value) {
        return (AppRequestOptions) super.signature(value);
    }

    /** @see RequestOptions */
    @Override
    final public AppRequestOptions skipMemoryCache(boolean flag) {
        // The argument is passed through to super.skipMemoryCache.
        return (AppRequestOptions) super.skipMemoryCache(flag);
    }
}
